/*
 * Handles the result of a Bytedance express banner load request. On error it reports a failed
 * load, clears the cached banner and container, notifies the listener and schedules a
 * RetryBannerLoadTask 5000 ms later. On success it takes the first returned ad, sets its rotation
 * interval and passes it to BuguAdManager.attachBannerAd before calling render(). The load is only
 * reported as successful once the render outcome arrives through the interaction callbacks.
 */
package com.torvavex.ads.loader;

import com.torvavex.ads.api.BuguReport;
import com.torvavex.ads.util.AdLog;
import com.torvavex.ads.listener.IAdsListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

class BannerLoadListener implements com.bytedance.sdk.openadsdk.TTAdNative.NativeExpressAdListener {

    final BuguAdManager owner;

    /**
     * The Ad Placement Id.
     */
    final String placementId;

    final String buguAdId;
    final IAdsListener listener;
    /**
     * width and height are used only by RetryBannerLoadTask, so a retry repeats the request at the
     * same size.
     */
    final int width;
    final int height;

    BannerLoadListener(BuguAdManager owner, String placementId, String buguAdId, IAdsListener listener, int width, int height) {
        this.owner = owner;
        this.placementId = placementId;
        this.buguAdId = buguAdId;
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onError(int errCode, String message) {
        AdLog.error("Bytedance loadBannerAd failed adPlacementId:" + placementId + ",errCode:" + errCode + ", message:" + message);
        Map<String, String> params = new HashMap<>();
        params.put("adType", "banner");
        params.put("platform", "bytedance");
        params.put("status", "failed");
        params.put("buguAdId", buguAdId);
        params.put("message", "errCode:" + errCode + ", message:" + message);
        BuguReport.sendCustomEvent(BuguAdManager.context, "hp_sdk_ad_load", params);

        // Same cleanup as a render failure: no stale ad for this placement and no leftover views
        // in the container.
        if (BuguAdManager.bannerAds != null) {
            BuguAdManager.bannerAds.remove(placementId);
        }
        BuguAdManager.bannerContainer.removeAllViews();

        if (listener != null) {
            listener.buguAdsError(buguAdId, "banner", errCode, message);
        }

        // retry loading once after 5 seconds
        // A new Timer is created per failure. Its task runs on the Timer's background thread, not
        // the thread that delivered this callback.
        new Timer().schedule(new RetryBannerLoadTask(this), 5000);
    }

    /**
     * The SDK delivers a list, but only element 0 is used; any further ads are ignored.
     */
    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // Null or empty results are passed to the listener as code 10086. Unlike onError, this
        // path sends no custom event and schedules no retry.
        if (ads == null || ads.size() <= 0) {
            AdLog.error("Bytedance loadBannerAd failed errCode:10086, message: TTBannerAd is null!");
            if (listener != null) {
                listener.buguAdsError(buguAdId, "banner", 10086, " TTBannerAd is null!");
            }
            return;
        }
        TTNativeExpressAd ttNativeExpressAd = ads.get(0);
        if (ttNativeExpressAd == null) {
            AdLog.error("Bytedance loadBannerAd onNativeExpressAdLoad failed errCode:10086, message: ttNativeExpressAd is null!");

            if (listener != null) {
                listener.buguAdsError(buguAdId, "banner", 10086, " ttNativeExpressAd is null!");
            }
            return;
        }
        // 30 * 1000 = 30000 ms between carousel rotations of the express banner.
        ttNativeExpressAd.setSlideIntervalTime(30 * 1000);

        // attachBannerAd runs before render(), so whatever it sets up is already in place when the
        // render callbacks arrive.
        BuguAdManager.attachBannerAd(owner, ttNativeExpressAd, buguAdId, placementId, listener);
        ttNativeExpressAd.render();
    }

}
