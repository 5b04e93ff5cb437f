package melrenex.ds.data;

import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import melrenex.ds.efd.R;
import melrenex.ds.efd.ResultPage;

/** Reads the dictionary's entries from res/raw/dictionary.json and hands them to ResultPage. */
public class ListDataUtils {

    /** Turns a part-of-speech key such as "n" into its name. An unknown key comes back as it is. */
    public static String getPartOfSpeech(String key) {
        switch (key) {
            case "n": return "noun";
            case "v": return "verb";
            case "adj": return "adjective";
            case "adv": return "adverb";
            case "pron": return "pronoun";
            case "prep": return "preposition";
            default: return key;
        }
    }

    public static List<JSONObject> getEntries(Context ctx) {
        try (InputStream in = ctx.getResources().openRawResource(R.raw.dictionary)) {
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            List<JSONObject> entries = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                entries.add(array.getJSONObject(i));
            }
            return entries;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Unreadable dictionary data", e);
        }
    }

    /** The entries with these ids, in the ids' order. Ids of no entry are skipped. */
    public static List<JSONObject> getEntries(Context ctx, List<String> ids) {
        List<JSONObject> all = getEntries(ctx);
        List<JSONObject> entries = new ArrayList<>();
        for (String id : ids) {
            for (JSONObject entry : all) {
                if (entry.optString("id").equals(id)) {
                    entries.add(entry);
                }
            }
        }
        return entries;
    }

    /** The intent that opens ResultPage on this entry, with the extras ResultPage reads. */
    public static Intent getResultIntent(Context ctx, JSONObject entry) {
        ArrayList<Example> exList = new ArrayList<>();
        JSONArray examples = entry.optJSONArray("ex");
        for (int i = 0; examples != null && i < examples.length(); i++) {
            JSONArray example = examples.optJSONArray(i);
            exList.add(new Example(example.optString(0), example.optString(1)));
        }
        return new Intent(ctx, ResultPage.class)
                .putExtra("itemId", entry.optString("id"))
                .putExtra("lang", entry.optString("lang"))
                .putExtra("lang1", entry.optString("lang1"))
                .putExtra("lang1ph", entry.optString("lang1ph"))
                .putExtra("lang2", entry.optJSONObject("lang2").toString())
                .putExtra("exList", exList);
    }
}
