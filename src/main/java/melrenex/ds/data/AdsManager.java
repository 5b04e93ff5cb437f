/*
 * Adds ad-network banners to containers and shows the interstitial, but skips both once
 * SettingManager records that ads are removed. Each banner is remembered under the caller's class
 * name, so removeAdViewFromParent can take that view back out of its container and drop it from
 * the map.
 */
package melrenex.ds.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import adnetwork.AdNetwork;

/** Shows the ad network's banners and interstitial, unless the remove-ads purchase is recorded. */
public class AdsManager {
    private final Context ctx;
    private final Map<String, View> banners = new HashMap<>();

    AdsManager(Context ctx) {
        this.ctx = ctx;
    }

    public void showBannerAd(String className, ViewGroup container, int index) {
        if (!AppKeeper.settingManager.isAdsRemoved()) {
            // The banner is built on the container's context, while the interstitial uses the
            // context given at construction.
            View banner = AdNetwork.newBanner(container.getContext());
            container.addView(banner, index);
            banners.put(className, banner);
        }
    }

    public void removeAdViewFromParent(String className, ViewGroup container) {
        container.removeView(banners.remove(className));
    }

    public void showInterstitial() {
        if (!AppKeeper.settingManager.isAdsRemoved()) {
            AdNetwork.showInterstitial(ctx);
        }
    }
}
