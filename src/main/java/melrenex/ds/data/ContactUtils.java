/*
 * Opens a mail composer through an ACTION_SENDTO mailto intent, addressed to the contact_email
 * string, with the app's name as subject.
 */
package melrenex.ds.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import melrenex.ds.efd.R;

public class ContactUtils {
    public static void contact(Context ctx) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + ctx.getString(R.string.contact_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, ctx.getString(R.string.app_name));
        ctx.startActivity(intent);
    }
}
