/*
 * Receives callbacks for an interstitial that is being shown. Each callback sends a BuguReport
 * event and notifies the optional listener. On show, the ad is removed from the static
 * interstitialAds map so it is not shown again. On dismiss, loadInterstitial is called immediately
 * with the same id, placement and listener, so a fresh ad replaces the one just used.
 */
package com.torvavex.ads.loader;

import com.torvavex.ads.api.BuguReport;
import com.torvavex.ads.util.AdLog;
import com.torvavex.ads.listener.IAdsListener;

import java.util.HashMap;
import java.util.Map;

class InterstitialInteractionListener implements com.bytedance.sdk.openadsdk.TTInteractionAd.AdInteractionListener {

    final BuguAdManager owner;

    final String buguAdId;

    final IAdsListener listener;

    final String placementId;

    InterstitialInteractionListener(BuguAdManager owner, String buguAdId, IAdsListener listener, String placementId) {
        this.owner = owner;
        this.buguAdId = buguAdId;
        this.listener = listener;
        this.placementId = placementId;
    }

    @Override
    public void onAdClicked() {
        AdLog.info("Bytedance showInterstitial onAdClicked");
        Map<String, String> params = new HashMap<>();
        params.put("adType", "interstitial");
        params.put("buguAdId", buguAdId);
        params.put("platform", "bytedance");
        BuguReport.sendCustomEvent(BuguAdManager.context, "hp_sdk_ad_clicked", params);
        if (listener != null) {
            listener.buguAdsClicked(buguAdId, "interstitial");
        }
    }

    /**
     * The close is reported to analytics and the listener before the replacement load starts.
     */
    @Override
    public void onAdDismiss() {
        AdLog.info("Bytedance showInterstitial onAdDismiss");
        Map<String, String> params = new HashMap<>();
        params.put("adType", "interstitial");
        params.put("buguAdId", buguAdId);
        params.put("platform", "bytedance");
        BuguReport.sendCustomEvent(BuguAdManager.context, "hp_sdk_ad_closed", params);

        if (listener != null) {
            listener.buguAdsClosed(buguAdId, "interstitial");
        }

        // 继续加载下一条
        owner.loadInterstitial(buguAdId, placementId, listener);
    }

    @Override
    public void onAdShow() {
        AdLog.info("Bytedance showInterstitial onAdShow");
        Map<String, String> params = new HashMap<>();
        params.put("adType", "interstitial");
        params.put("buguAdId", buguAdId);
        params.put("platform", "bytedance");
        BuguReport.sendCustomEvent(BuguAdManager.context, "hp_sdk_ad_show", params);
        // The entry is removed at show time, so a reload started from onAdDismiss can store its
        // new ad safely. This assumes interstitialAds exists, which it does after any successful
        // load.
        BuguAdManager.interstitialAds.remove(placementId);
        if (listener != null) {
            listener.buguAdsShown(buguAdId, "interstitial");
        }
    }

}
