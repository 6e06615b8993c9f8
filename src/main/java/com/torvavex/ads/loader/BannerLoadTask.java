/*
 * Holds the arguments of a banner load that loadBanner put off because the SDK was not ready, and
 * passes the load from the Timer thread to the UI thread through BannerLoadRunnable.
 */
package com.torvavex.ads.loader;

import android.app.Activity;

import com.torvavex.ads.listener.IAdsListener;
import com.torvavex.ads.util.AdLog;

import java.util.TimerTask;

class BannerLoadTask extends TimerTask {
    final String buguAdId,
            adId;

    final int width,height;

    final IAdsListener listener;
    final XiaomiAds outer;

    BannerLoadTask(XiaomiAds outer, String buguAdId, String adId,
                    int width, int height, IAdsListener listener) {
        this.outer = outer;
        this.buguAdId = buguAdId;
        this.adId = adId;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    public void run() {
        // Only an Activity can post to its UI thread, so with any other context the deferred load
        // is dropped after a warning.
        if (outer.appContext instanceof Activity) {
            ((Activity) outer.appContext).runOnUiThread(new BannerLoadRunnable(this));
        } else {
            AdLog.warn("Xiaomi loadBanner error: appContext is not Activity");
        }
    }
}
