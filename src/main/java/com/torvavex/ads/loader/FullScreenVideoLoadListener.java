/*
 * Receives the outcome of a full-screen video load request. onFullScreenVideoAdLoad stores the ad
 * in the static fullScreenVideoAds map, creating the map on first use. onFullScreenVideoCached
 * reports success and tells the listener, so "loaded" means the video is also cached. onError
 * reports the failure, notifies the listener and schedules a RetryFullScreenVideoLoadTask 5000 ms
 * later, which repeats the load with the same id, placement and listener.
 */
package com.torvavex.ads.loader;

import com.torvavex.ads.api.BuguReport;
import com.torvavex.ads.util.AdLog;
import com.torvavex.ads.listener.IAdsListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

class FullScreenVideoLoadListener implements com.bytedance.sdk.openadsdk.TTAdNative.FullScreenVideoAdListener {

    final BuguAdManager owner;

    /**
     * The Ad Placement Id.
     */
    final String placementId;
    final String buguAdId;

    final IAdsListener listener;

    FullScreenVideoLoadListener(BuguAdManager owner, String placementId, String buguAdId, IAdsListener listener) {
        this.owner = owner;
        this.placementId = placementId;
        this.buguAdId = buguAdId;
        this.listener = listener;
    }

    /**
     * Unlike the banner path, an error does not remove the map entry, so an ad stored earlier for
     * this placement stays available.
     */
    @Override
    public void onError(int errCode, String message) {
        AdLog.error("Bytedance loadFullScreenVideo failed adPlacementId:" + placementId + ", code=" + errCode + ", message:" + message);
        Map<String, String> params = new HashMap<>();
        params.put("adType", "fullScreenVideo");
        params.put("platform", "bytedance");
        params.put("status", "failed");
        params.put("buguAdId", buguAdId);
        params.put("message", "errCode:" + errCode + ", message:" + message);
        BuguReport.sendCustomEvent(BuguAdManager.context, "hp_sdk_ad_load", params);
        if (listener != null) {
            listener.buguAdsError(buguAdId, "fullScreenVideo", errCode, message);
        }
        // retry loading once after 5 seconds
        // The retry runs on this Timer's background thread.
        new Timer().schedule(new RetryFullScreenVideoLoadTask(this), 5000);
    }

    /**
     * Success is neither reported nor forwarded here; that waits for onFullScreenVideoCached.
     */
    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        AdLog.info("Bytedance loadFullScreenVideo onFullScreenVideoAdLoad");
        // The map is created lazily as a ConcurrentHashMap because it is written from SDK
        // callbacks and also read and cleared from other threads, such as the retry Timer.
        if (BuguAdManager.fullScreenVideoAds == null) {
            BuguAdManager.fullScreenVideoAds = new ConcurrentHashMap<>();
        }
        // put replaces any earlier ad for the same placement, so each placement holds at most one
        // ready ad.
        BuguAdManager.fullScreenVideoAds.put(placementId, ttFullScreenVideoAd);
    }

    @Override
    public void onFullScreenVideoCached() {
        AdLog.success("Bytedance FullScreenVideo load success");
        Map<String, String> params = new HashMap<>();
        params.put("adType", "fullScreenVideo");
        params.put("platform", "bytedance");
        params.put("status", "success");
        params.put("buguAdId", buguAdId);
        BuguReport.sendCustomEvent(BuguAdManager.context, "hp_sdk_ad_load", params);
        if (listener != null) {
            listener.buguAdsLoaded(buguAdId, "fullScreenVideo");
        }
    }
}
