/*
 * Reads ids from FavHistUtils, loads the matching dictionary entries and lists their headwords. A
 * tap starts that entry's ResultPage intent. Subclasses change only getEntries and reuse the list,
 * the click handling and the refresh on each onResume. Because of that refresh, favourites toggled
 * in ResultPage show up when the user comes back.
 */
package melrenex.ds.efd;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import melrenex.ds.data.AppKeeper;
import melrenex.ds.data.FavHistUtils;
import melrenex.ds.data.ListDataUtils;

/**
 * Lists the favourite entries by headword, in the order added; a tap opens the entry. History
 * and SearchPage list other entries the same way.
 */
public class Favourite extends ListActivity {
    /**
     * Kept in the same order as the adapter rows, so a click position indexes straight into it;
     * showEntries replaces both together.
     */
    List<JSONObject> entries;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The managers must exist before onResume runs getEntries, because FavHistUtils reads
        // through AppKeeper.settingManager.
        AppKeeper.checkManager(this);
    }

    public void onResume() {
        super.onResume();
        showEntries();
    }

    List<JSONObject> getEntries() {
        return ListDataUtils.getEntries(this, FavHistUtils.getFavList());
    }

    void showEntries() {
        entries = getEntries();
        List<String> headwords = new ArrayList<>();
        for (JSONObject entry : entries) {
            headwords.add(entry.optString("lang1"));
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, headwords));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        startActivity(ListDataUtils.getResultIntent(this, entries.get(position)));
    }
}
