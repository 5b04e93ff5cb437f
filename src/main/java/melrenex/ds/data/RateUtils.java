/*
 * Opens this app's store page, found by its package name through a market: link, so the user can
 * rate it.
 */
package melrenex.ds.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class RateUtils {
    public static void rate(Context ctx) {
        // If no installed app handles market: links, startActivity throws
        // ActivityNotFoundException.
        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.getPackageName())));
    }
}
