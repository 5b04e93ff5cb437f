/*
 * Loads every dictionary entry once in onCreate, then filters that list by the search box's text
 * on each edit. It reuses Favourite's adapter, row click and onResume refresh. Favourite.onCreate
 * runs first and sets up the managers. The rate dialog appears once for each time Var.promptRate
 * is set.
 */
package melrenex.ds.efd;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import melrenex.ds.data.ListDataUtils;
import melrenex.ds.data.RateUtils;

/**
 * The start: lists the dictionary's headwords that begin with the typed text; a tap opens the
 * entry and the menu button opens MenuPage. Back from an entry, it asks to rate when
 * Var.promptRate is set.
 */
public class SearchPage extends Favourite {
    /**
     * Filled once in onCreate and never reloaded; getEntries filters this list instead of reading
     * the raw resource again.
     */
    List<JSONObject> allEntries;
    EditText search;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_page);
        // Must be set, together with search, before onResume calls showEntries, because getEntries
        // reads both.
        allEntries = ListDataUtils.getEntries(this);
        search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                showEntries();
            }
        });
        findViewById(R.id.btn_menu).setOnClickListener(v -> startActivity(new Intent(this, MenuPage.class)));
    }

    @Override
    List<JSONObject> getEntries() {
        // Case-insensitive prefix match in the root locale, with surrounding spaces dropped. For
        // example, "Ma " becomes "ma" and keeps maison and manger. An empty box matches every
        // entry.
        String prefix = search.getText().toString().trim().toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject entry : allEntries) {
            if (entry.optString("lang1").toLowerCase(Locale.ROOT).startsWith(prefix)) {
                found.add(entry);
            }
        }
        return found;
    }

    public void onResume() {
        super.onResume();
        if (Var.promptRate) {
            // Cleared before the dialog is built, so a later resume does not open a second dialog.
            Var.promptRate = false;
            new AlertDialog.Builder(this)
                    .setMessage(R.string.rate_prompt)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> RateUtils.rate(this))
                    .setNegativeButton(android.R.string.no, null)
                    .show();
        }
    }
}
