// Stand-in for the ad network's SDK, which is not rebuilt here: its banner is a plain view reading
// "Ad" and its interstitial a Toast reading "Ad". Nothing is fetched or shown from a network.
package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class AdNetwork {
    public static View newBanner(Context ctx) {
        TextView banner = new TextView(ctx);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.LTGRAY);
        return banner;
    }

    public static void showInterstitial(Context ctx) {
        Toast.makeText(ctx, "Ad", Toast.LENGTH_LONG).show();
    }
}
