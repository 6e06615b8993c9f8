/*
 * Receives playback callbacks for a reward video that is being shown. Show, click and close each
 * send a BuguReport event and notify the optional listener. On show, the ad is removed from the
 * static rewardVideoAds map. On close, loadRewardVideo starts the next ad for the same placement.
 * Reward verification, skip and playback errors are only logged or ignored, so the listener learns
 * of none of them.
 */
package com.torvavex.ads.loader;

import com.torvavex.ads.api.BuguReport;
import com.torvavex.ads.util.AdLog;
import com.torvavex.ads.listener.IAdsListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.HashMap;
import java.util.Map;

class RewardVideoInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    final BuguAdManager owner;

    final String buguAdId;

    final String placementId;

    final IAdsListener listener;

    RewardVideoInteractionListener(BuguAdManager owner, String buguAdId, String placementId, IAdsListener listener) {
        this.owner = owner;
        this.buguAdId = buguAdId;
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Close is the only trigger for a reload here; a playback error does not start one.
     */
    @Override
    public void onAdClose() {
        AdLog.info("Bytedance showRewardVideo onAdClose");
        Map<String, String> params = new HashMap<>();
        params.put("adType", "rewardVideo");
        params.put("platform", "bytedance");
        params.put("buguAdId", buguAdId);
        BuguReport.sendCustomEvent(BuguAdManager.context, "hp_sdk_ad_closed", params);

        if (listener != null) {
            listener.buguAdsClosed(buguAdId, "rewardVideo");
        }

        // 继续加载下一条
        owner.loadRewardVideo(buguAdId, placementId, listener);
    }

    @Override
    public void onAdShow() {
        AdLog.info("Bytedance showRewardVideo onAdShow");
        Map<String, String> params = new HashMap<>();
        params.put("adType", "rewardVideo");
        params.put("platform", "bytedance");
        params.put("buguAdId", buguAdId);
        BuguReport.sendCustomEvent(BuguAdManager.context, "hp_sdk_ad_show", params);

        // The entry is removed at show time, so the reload started in onAdClose can store its new
        // ad without it being dropped. This assumes rewardVideoAds exists, which it does once a
        // load has stored an ad.
        BuguAdManager.rewardVideoAds.remove(placementId);

        if (listener != null) {
            listener.buguAdsShown(buguAdId, "rewardVideo");
        }
    }

    @Override
    public void onAdVideoBarClick() {
        AdLog.info("Bytedance showRewardVideo onAdVideoBarClick");
        Map<String, String> params = new HashMap<>();
        params.put("adType", "rewardVideo");
        params.put("platform", "bytedance");
        params.put("buguAdId", buguAdId);
        BuguReport.sendCustomEvent(BuguAdManager.context, "hp_sdk_ad_clicked", params);

        if (listener != null) {
            listener.buguAdsClicked(buguAdId, "rewardVideo");
        }
    }

    /**
     * rewardVerify, rewardAmount and rewardName are not passed on, so the listener never receives
     * the reward result. buguAdsVideoComplete is the closest signal it gets.
     */
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        AdLog.info("Bytedance showRewardVideo onRewardVerify");
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onVideoComplete() {
        AdLog.info("Bytedance showRewardVideo onVideoComplete");
        if (listener != null) {
            listener.buguAdsVideoComplete(buguAdId, "rewardVideo");
        }
    }

    /**
     * A playback error is only logged: no event is reported, the listener is not told and nothing
     * is reloaded until the ad is closed.
     */
    @Override
    public void onVideoError() {
        AdLog.error("Bytedance showRewardVideo onVideoError");
    }

}
