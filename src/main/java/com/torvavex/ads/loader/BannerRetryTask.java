package com.torvavex.ads.loader;

import com.torvavex.ads.api.BuguReport;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

/**
 * Reloads a banner 10 seconds after a failure. It reuses the adapter's stored ad size and the
 * shared listener current at run time.
 */
class BannerRetryTask extends TimerTask {
    final BannerAdListener listener;

    BannerRetryTask(BannerAdListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        Map eventBody = new HashMap();
        eventBody.put("adType", "banner");
        eventBody.put("buguAdId", listener.buguAdId);
        eventBody.put("platform", "xiaomi");
        BuguReport.sendCustomEvent(XiaomiAds.appContext, "hp_sdk_ad_retry_toload", eventBody);
        // loadBanner touches the banner host, so the reload is handed to the UI thread as a
        // deferred load is. loadBanner may defer again by 5 seconds if the SDK is not ready.
        new BannerLoadTask(listener.outer, listener.buguAdId, listener.adId, listener.outer.adWidth, listener.outer.adHeight, XiaomiAds.adsListener).run();
    }
}
