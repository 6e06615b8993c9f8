/*
 * Receives the outcome of an interstitial load request. Unlike the video types, a single callback
 * both stores the ad in the static interstitialAds map and reports success to analytics and the
 * listener. An error is reported and forwarded, and a RetryInterstitialLoadTask is then scheduled
 * 5000 ms later to repeat the load with the same id, placement and listener.
 */
package com.torvavex.ads.loader;

import com.torvavex.ads.api.BuguReport;
import com.torvavex.ads.util.AdLog;
import com.torvavex.ads.listener.IAdsListener;
import com.bytedance.sdk.openadsdk.TTInteractionAd;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

class InterstitialLoadListener implements com.bytedance.sdk.openadsdk.TTAdNative.InteractionAdListener {

    final BuguAdManager owner;

    /**
     * The Ad Placement Id.
     */
    final String placementId;

    final String buguAdId;

    final IAdsListener listener;

    InterstitialLoadListener(BuguAdManager owner, String placementId, String buguAdId, IAdsListener listener) {
        this.owner = owner;
        this.placementId = placementId;
        this.buguAdId = buguAdId;
        this.listener = listener;
    }

    /**
     * A failed load leaves any ad already cached for this placement untouched.
     */
    @Override
    public void onError(int errCode, String message) {
        AdLog.error("Bytedance loadInteractionAd failed adPlacementId:" + placementId + ", code=" + errCode + ", message:" + message);
        Map<String, String> params = new HashMap<>();
        params.put("adType", "interstitial");
        params.put("platform", "bytedance");
        params.put("status", "failed");
        params.put("buguAdId", buguAdId);
        params.put("message", "errCode:" + errCode + ", message:" + message);
        BuguReport.sendCustomEvent(BuguAdManager.context, "hp_sdk_ad_load", params);
        if (listener != null) {
            listener.buguAdsError(buguAdId, "interstitial", errCode, message);
        }
        // retry loading once after 5 seconds
        // The retry runs on this new Timer's background thread.
        new Timer().schedule(new RetryInterstitialLoadTask(this), 5000);
    }

    /**
     * The success event is sent before the ad is stored. The listener is notified last, so by the
     * time buguAdsLoaded runs, the map already holds the ad.
     */
    @Override
    public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
        AdLog.success("Bytedance InterstitialAds load success");
        Map<String, String> params = new HashMap<>();
        params.put("adType", "interstitial");
        params.put("platform", "bytedance");
        params.put("status", "success");
        params.put("buguAdId", buguAdId);
        BuguReport.sendCustomEvent(BuguAdManager.context, "hp_sdk_ad_load", params);

        // The map is created lazily as a ConcurrentHashMap because callbacks, show handlers and
        // the retry Timer thread all touch it. put replaces any earlier ad stored for this
        // placement.
        if (BuguAdManager.interstitialAds == null) {
            BuguAdManager.interstitialAds = new ConcurrentHashMap<>();
        }
        BuguAdManager.interstitialAds.put(placementId, ttInteractionAd);
        if (listener != null) {
            listener.buguAdsLoaded(buguAdId, "interstitial");
        }
    }

}
