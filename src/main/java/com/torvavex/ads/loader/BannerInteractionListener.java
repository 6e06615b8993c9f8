/*
 * Receives the render and interaction callbacks for one Bytedance express banner. Each callback
 * sends a BuguReport custom event tagged with adType, buguAdId and platform, then forwards to the
 * optional IAdsListener. A successful render is what makes the banner count as loaded: the ad is
 * cached in the static BuguAdManager.bannerAds under placementId and the rendered view is kept on
 * the owner. A failed render removes that cache entry and empties the shared banner container.
 */
package com.torvavex.ads.loader;

import android.view.View;

import com.torvavex.ads.api.BuguReport;
import com.torvavex.ads.util.AdLog;
import com.torvavex.ads.listener.IAdsListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.HashMap;
import java.util.Map;

class BannerInteractionListener implements com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener {

    final BuguAdManager owner;

    final String buguAdId;

    final IAdsListener listener;

    /**
     * The ad these callbacks belong to; it goes into bannerAds only after onRenderSuccess, not
     * when it is loaded.
     */
    final TTNativeExpressAd ad;

    /**
     * Key into BuguAdManager.bannerAds, shared with the load listener for the same placement.
     */
    final String placementId;

    BannerInteractionListener(BuguAdManager owner, String buguAdId, IAdsListener listener, String placementId, TTNativeExpressAd ad) {
        this.owner = owner;
        this.buguAdId = buguAdId;
        this.listener = listener;
        this.ad = ad;
        this.placementId = placementId;
    }

    @Override
    public void onAdClicked(View view, int type) {
        AdLog.info("Bytedance showBanner onAdClicked");
        Map<String, String> params = new HashMap<>();
        params.put("adType", "banner");
        params.put("buguAdId", buguAdId);
        params.put("platform", "bytedance");
        BuguReport.sendCustomEvent(BuguAdManager.context, "hp_sdk_ad_clicked", params);
        if (listener != null) {
            listener.buguAdsClicked(buguAdId, "banner");
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        AdLog.info("Bytedance showBanner onAdShow");
        Map<String, String> params = new HashMap<>();
        params.put("adType", "banner");
        params.put("buguAdId", buguAdId);
        params.put("platform", "bytedance");
        BuguReport.sendCustomEvent(BuguAdManager.context, "hp_sdk_ad_show", params);
        if (listener != null) {
            listener.buguAdsShown(buguAdId, "banner");
        }
    }

    /**
     * A render failure is reported as the "hp_sdk_ad_load" event with status "failed", so
     * analytics see it as a failed load rather than a failed show. The error code and message go
     * both into the event's message and to the listener.
     */
    @Override
    public void onRenderFail(View view, String msg, int code) {
        AdLog.error("showBanner onRenderFail fail:" + code + ", " + msg);
        Map<String, String> params = new HashMap<>();
        params.put("adType", "banner");
        params.put("platform", "bytedance");
        params.put("status", "failed");
        params.put("buguAdId", buguAdId);
        params.put("message", "errCode:" + code + ", message:" + msg);
        BuguReport.sendCustomEvent(BuguAdManager.context, "hp_sdk_ad_load", params);

        // Drops any banner cached for this placement so a later show cannot pick up an ad that
        // never rendered. The container is cleared next, which assumes bannerContainer has already
        // been set.
        if (BuguAdManager.bannerAds != null) {
            BuguAdManager.bannerAds.remove(placementId);
        }
        BuguAdManager.bannerContainer.removeAllViews();

        if (listener != null) {
            listener.buguAdsError(buguAdId, "banner", code, msg);
        }

    }

    /**
     * The "success" load event is sent here rather than in the load listener, because a banner
     * only counts once it has rendered.
     */
    @Override
    public void onRenderSuccess(View view, float width, float height) {
        AdLog.success("Bytedance BannerAds load success");
        Map<String, String> params = new HashMap<>();
        params.put("adType", "banner");
        params.put("platform", "bytedance");
        params.put("status", "success");
        params.put("buguAdId", buguAdId);
        BuguReport.sendCustomEvent(BuguAdManager.context, "hp_sdk_ad_load", params);

        if (BuguAdManager.bannerAds != null) {
            // The map entry and owner.bannerView are both set before buguAdsLoaded fires, so the
            // listener can display the banner right away. If bannerAds is null, the view is still
            // recorded but the ad is not cached.
            BuguAdManager.bannerAds.put(placementId, ad);
        }
        owner.bannerView = view;
        if (listener != null) {
            listener.buguAdsLoaded(buguAdId, "banner");
        }
    }

}
