/*
 * Queries the single remove_ads product and runs its purchase through the billing client. A
 * successful billing flow records ads as removed in SettingManager, which AdsManager checks before
 * each banner or interstitial. A failed flow shows the not_purchased toast.
 */
package melrenex.ds.data;

import android.app.Activity;
import android.widget.Toast;

import androidx.core.util.Consumer;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import java.util.Collections;
import java.util.List;

import melrenex.ds.efd.R;

/** In-app purchase of the remove-ads product through the billing client. */
public class IAPManager {
    static final String REMOVE_ADS = "remove_ads";

    public void getProducts(Activity activity, Consumer<List<SkuDetails>> callback) {
        // The callback runs at once, on the calling thread, with the details for the single
        // remove_ads id.
        callback.accept(BillingClient.querySkuDetails(Collections.singletonList(REMOVE_ADS)));
    }

    public void purchase(Activity activity, SkuDetails skuDetails) {
        if (BillingClient.launchBillingFlow(activity, skuDetails)) {
            AppKeeper.settingManager.setAdsRemoved();
        } else {
            Toast.makeText(activity, R.string.not_purchased, Toast.LENGTH_SHORT).show();
        }
    }
}
