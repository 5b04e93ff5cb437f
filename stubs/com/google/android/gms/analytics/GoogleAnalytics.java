// Stand-in for the analytics library, which no registry here serves: it records and logs which
// screen started and stopped last, and sends nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();
    public String lastStarted;
    public String lastStopped;

    public static GoogleAnalytics getInstance(Context ctx) {
        return INSTANCE;
    }

    public void reportActivityStart(Activity activity) {
        lastStarted = activity.getClass().getSimpleName();
        Log.i("GoogleAnalytics", "start " + lastStarted);
    }

    public void reportActivityStop(Activity activity) {
        lastStopped = activity.getClass().getSimpleName();
        Log.i("GoogleAnalytics", "stop " + lastStopped);
    }
}
