package melrenex.ds.data;

import android.content.Context;

/**
 * Holds the app-wide managers. checkManager creates them for the running application, and again
 * when the application changes.
 */
public class AppKeeper {
    public static SettingManager settingManager;
    public static TTSManager ttsManager;
    public static AdsManager adsManager;
    public static IAPManager iapManager;
    private static Context application;

    public static void checkManager(Context ctx) {
        Context app = ctx.getApplicationContext();
        if (app == application) {
            return;
        }
        application = app;
        settingManager = new SettingManager(app);
        ttsManager = new TTSManager();
        adsManager = new AdsManager(app);
        iapManager = new IAPManager();
    }
}
