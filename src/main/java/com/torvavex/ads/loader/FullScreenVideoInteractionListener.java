/*
 * Receives playback callbacks for a full-screen video that is being shown. Show, click and close
 * each send a BuguReport event and then notify the optional listener. On show, the ad is removed
 * from the static fullScreenVideoAds map so the same ad is not offered twice. On close, a new load
 * starts at once for the same placement, listener and id. Skip is only logged.
 */
package com.torvavex.ads.loader;

import com.torvavex.ads.api.BuguReport;
import com.torvavex.ads.util.AdLog;
import com.torvavex.ads.listener.IAdsListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.HashMap;
import java.util.Map;

class FullScreenVideoInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    final BuguAdManager owner;

    final String buguAdId;

    final String placementId;

    final IAdsListener listener;

    FullScreenVideoInteractionListener(BuguAdManager owner, String buguAdId, String placementId, IAdsListener listener) {
        this.owner = owner;
        this.buguAdId = buguAdId;
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * The listener is told about the close before the replacement load begins. Results of that
     * load come through a load listener, not through this object.
     */
    @Override
    public void onAdClose() {
        AdLog.info("Bytedance showFullScreenVideo onAdClose");
        Map<String, String> params = new HashMap<>();
        params.put("adType", "fullScreenVideo");
        params.put("buguAdId", buguAdId);
        params.put("platform", "bytedance");
        BuguReport.sendCustomEvent(BuguAdManager.context, "hp_sdk_ad_closed", params);
        if (listener != null) {
            listener.buguAdsClosed(buguAdId, "fullScreenVideo");
        }
        // 继续加载下一条
        owner.loadFullScreenVideo(buguAdId, placementId, listener);
    }

    @Override
    public void onAdShow() {
        AdLog.info("Bytedance showFullScreenVideo onAdShow");
        Map<String, String> params = new HashMap<>();
        params.put("adType", "fullScreenVideo");
        params.put("buguAdId", buguAdId);
        params.put("platform", "bytedance");
        BuguReport.sendCustomEvent(BuguAdManager.context, "hp_sdk_ad_show", params);
        // The entry is removed at show time, not at close time, so a reload started by onAdClose
        // can store its fresh ad without it being removed afterwards. This relies on
        // fullScreenVideoAds already existing, which it does once a load has stored an ad.
        BuguAdManager.fullScreenVideoAds.remove(placementId);
        if (listener != null) {
            listener.buguAdsShown(buguAdId, "fullScreenVideo");
        }
    }

    @Override
    public void onAdVideoBarClick() {
        AdLog.info("Bytedance showFullScreenVideo onAdVideoBarClick");
        Map<String, String> params = new HashMap<>();
        params.put("adType", "fullScreenVideo");
        params.put("buguAdId", buguAdId);
        params.put("platform", "bytedance");
        BuguReport.sendCustomEvent(BuguAdManager.context, "hp_sdk_ad_clicked", params);
        if (listener != null) {
            listener.buguAdsClicked(buguAdId, "fullScreenVideo");
        }
    }

    /**
     * A skip reaches only the log; the listener gets no skip callback and no event is reported.
     */
    @Override
    public void onSkippedVideo() {
        AdLog.info("Bytedance showFullScreenVideo onSkippedVideo");
    }

    /**
     * Completion goes only to the listener; no BuguReport event is sent for it.
     */
    @Override
    public void onVideoComplete() {
        AdLog.info("Bytedance showFullScreenVideo onVideoComplete");
        if (listener != null) {
            listener.buguAdsVideoComplete(buguAdId, "fullScreenVideo");
        }
    }

}
