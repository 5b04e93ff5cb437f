package melrenex.ds.data;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import melrenex.ds.efd.R;

public class ShareUtils {

    public static void shareApp(Context ctx) {
        String name = ctx.getString(R.string.app_name);
        send(ctx, name, name + "\nhttps://play.google.com/store/apps/details?id=" + ctx.getPackageName());
    }

    /**
     * Shares an entry as ResultPage shows it: headword, pronunciation, note, the definitions'
     * header, then the definitions under their part-of-speech names. Null or empty parts are left
     * out. itemId "T" marks lang2 as plain text, otherwise it is the JSON object of definitions.
     */
    public static void shareResult(Context ctx, String itemId, String subject, String lang2title,
                                   String lang1, String lang1ph, String note, String lang2) throws JSONException {
        StringBuilder text = new StringBuilder(lang1);
        append(text, lang1ph);
        append(text, note);
        append(text, lang2title);
        JSONObject defs = itemId.equals("T") ? new JSONObject().put("", lang2) : new JSONObject(lang2);
        for (Iterator<String> keys = defs.keys(); keys.hasNext(); ) {
            String key = keys.next();
            append(text, ListDataUtils.getPartOfSpeech(key));
            for (String def : defs.get(key).toString().split(";")) {
                append(text, def);
            }
        }
        send(ctx, subject, text.toString());
    }

    private static void append(StringBuilder text, String line) {
        if (line != null && !line.isEmpty()) {
            text.append('\n').append(line);
        }
    }

    private static void send(Context ctx, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        ctx.startActivity(intent);
    }
}
