/*
 * Shows the app's menu as a list whose rows are built from the menuitems string array, each row
 * getting an icon, a label and a string tag. MyAdapter.getView writes that tag, and
 * onListItemClick reads it to do one of three things: open the favourites, history or
 * acknowledgement screen, call the contact, share or rate helper, or start an in-app purchase. The
 * purchase path asks AppKeeper's iapManager for products, and iAPCallback then calls purchase once
 * for each product returned. AppKeeper.checkManager runs in onCreate before the back button or the
 * purchase path can reach AppKeeper's managers.
 */
package melrenex.ds.efd;

import android.app.ActionBar;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.analytics.GoogleAnalytics;

import melrenex.ds.data.AppKeeper;
import melrenex.ds.data.ContactUtils;
import melrenex.ds.data.LogUtils;
import melrenex.ds.data.RateUtils;
import melrenex.ds.data.ShareUtils;

import java.util.List;

public class MenuPage extends ListActivity {

    private String LOG_TAG = "MenuPage";

    Context ctx;


    /**
     * Receives the product list from getProducts and moves to the UI thread before calling
     * purchase, which takes this activity as an argument. Each entry gets its own purchase call in
     * list order, so an empty list does nothing and a list of two calls purchase twice.
     */
    Consumer<List<SkuDetails>> iAPCallback = new Consumer<List<SkuDetails>>() {
        @Override
        public void accept(final List<SkuDetails> skuDetailsList) {
            LogUtils.log(LOG_TAG, "iAPCallback");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.log(LOG_TAG, "iAPCallback run");
                    LogUtils.log(LOG_TAG, "skuDetailsList.size()=" + skuDetailsList.size());
                    for (int i = 0; i < skuDetailsList.size(); i++) {
                        LogUtils.log(LOG_TAG, i + "-" + skuDetailsList.get(i));
                        AppKeeper.iapManager.purchase(MenuPage.this, skuDetailsList.get(i));
                    }
                }
            });
        }
    };


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menupage);
        ctx = this;
        // Runs before the back button and list rows are wired, because the back handler uses
        // adsManager and the purchase path uses iapManager, both held by AppKeeper.
        AppKeeper.checkManager(this);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        // MyAdapter overrides getView and inflates menu_row itself, so the array here mainly sets
        // how many rows there are and their order.
        setListAdapter(new MyAdapter(MenuPage.this, android.R.layout.simple_list_item_1, R.id.mrtv, getResources().getStringArray(R.array.menuitems)));
        Button mbtn_back = findViewById(R.id.mbtn_back);
        mbtn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The on-screen back button shows an interstitial before closing, while the system
                // back key in onBackPressed closes without one.
                AppKeeper.adsManager.showInterstitial();
                finish();
            }
        });
    }

    /**
     * Dispatches on the tag that MyAdapter.getView stored on the clicked row, not on position.
     * Reordering menuitems therefore needs no change here, as long as each entry equals one of the
     * matched string resources.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        if (v.getTag().equals("favourite")) {
            startActivity(new Intent(this, Favourite.class));
            return;
        } else if (v.getTag().equals("history")) {
            startActivity(new Intent(this, History.class));
            return;
        } else if (v.getTag().equals("removeads")) {
            showIAP();
            return;
        } else if (v.getTag().equals("contact")) {
            ContactUtils.contact(ctx);
        } else if (v.getTag().equals("share")) {
            ShareUtils.shareApp(ctx);
            return;
        } else if (v.getTag().equals("rate")) {
            RateUtils.rate(ctx);
            return;
        } else if (v.getTag().equals("acknowledgement")) {
            startActivity(new Intent(this, Ack.class));
        }
    }

    private void showIAP() {
        AppKeeper.iapManager.getProducts(this, iAPCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Analytics start is reported in onCreate and in each onResume, and stop in each onStop.
     */
    public void onStop() {
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        super.onStop();
    }


    public void onResume() {
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Row adapter for the menu; the tag strings it sets must match the ones onListItemClick
     * compares against.
     */
    private class MyAdapter extends ArrayAdapter<String> {


        public MyAdapter(Context context, int resource,
                         int textViewResourceId, String[] objects) {
            super(context, resource, textViewResourceId, objects);
        }


        /**
         * Inflates a fresh menu_row for every call instead of reusing convertView. It compares the
         * item text with string resources to pick the icon, label and tag. An item that matches
         * none of them keeps the inflated layout's defaults and gets no tag.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            String[] menuitems = getResources().getStringArray(R.array.menuitems);
            View rowLayout = inflater.inflate(R.layout.menu_row, parent, false);
            ImageView miv1 = rowLayout.findViewById(R.id.miv1);
            TextView mrtv = rowLayout.findViewById(R.id.mrtv);

            if (menuitems[position].equals(getResources().getString(R.string.favourite))) {
                miv1.setImageResource(R.drawable.btn_fav_m);
                mrtv.setText(getResources().getString(R.string.favourite));
                rowLayout.setTag("favourite");
            } else if (menuitems[position].equals(getResources().getString(R.string.history))) {
                miv1.setImageResource(R.drawable.btn_hist_m);
                mrtv.setText(getResources().getString(R.string.history));
                rowLayout.setTag("history");
            } else if (menuitems[position].equals(getResources().getString(R.string.contact))) {
                miv1.setImageResource(R.drawable.btn_email);
                mrtv.setText(getResources().getString(R.string.contact));
                rowLayout.setTag("contact");
            } else if (menuitems[position].equals(getResources().getString(R.string.removeAds))) {
                miv1.setImageResource(R.drawable.btn_ads);
                mrtv.setText(getResources().getString(R.string.removeAds));
                rowLayout.setTag("removeads");
            } else if (menuitems[position].equals(getResources().getString(R.string.share))) {
                miv1.setImageResource(R.drawable.btn_share_m);
                mrtv.setText(getResources().getString(R.string.share));
                rowLayout.setTag("share");
            } else if (menuitems[position].equals(getResources().getString(R.string.rate))) {
                miv1.setImageResource(R.drawable.btn_rate);
                mrtv.setText(getResources().getString(R.string.rate));
                rowLayout.setTag("rate");
            } else if (menuitems[position].equals(getResources().getString(R.string.acknowledgement))) {
                miv1.setImageResource(R.drawable.btn_ack_m);
                mrtv.setText(getResources().getString(R.string.acknowledgement));
                rowLayout.setTag("acknowledgement");
            }


            return rowLayout;
        }

    }

}
