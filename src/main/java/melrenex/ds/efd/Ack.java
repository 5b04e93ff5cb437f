/*
 * Shows the acknowledgement text as the whole screen: one padded TextView built in code, with no
 * layout resource.
 */
package melrenex.ds.efd;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class Ack extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.ack_text);
        text.setPadding(32, 32, 32, 32);
        setContentView(text);
    }
}
