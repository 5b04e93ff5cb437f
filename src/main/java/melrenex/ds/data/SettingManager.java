package melrenex.ds.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's settings: the number of entries viewed, whether ads are removed, and the favourite
 * and history lists of entry ids.
 */
public class SettingManager {
    private final SharedPreferences settings;

    SettingManager(Context ctx) {
        settings = ctx.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** Counts one more entry view and returns the new count. */
    public int addNumOfSearch() {
        int num = settings.getInt("numOfSearch", 0) + 1;
        settings.edit().putInt("numOfSearch", num).apply();
        return num;
    }

    public boolean isAdsRemoved() {
        return settings.getBoolean("adsRemoved", false);
    }

    public void setAdsRemoved() {
        settings.edit().putBoolean("adsRemoved", true).apply();
    }

    List<String> getList(String key) {
        String ids = settings.getString(key, "");
        return ids.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(ids.split(",")));
    }

    void setList(String key, List<String> ids) {
        settings.edit().putString(key, TextUtils.join(",", ids)).apply();
    }
}
