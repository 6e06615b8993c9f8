/*
 * Turns the Mimo SDK's callbacks for one reward video into report events and into calls on the
 * shared XiaomiAds.adsListener, and keeps a video available by loading again. A failure reports
 * the error and schedules a RewardVideoRetryTask ten seconds later, and closing a shown video
 * starts a new load for the same ids at once. When playback starts, the worker is taken out of
 * rewardVideoWorkers, so isAdLoaded and showRewardVideo treat the ad as gone until the next load
 * puts in a fresh worker.
 */
package com.torvavex.ads.loader;

import com.torvavex.ads.api.BuguReport;
import com.torvavex.ads.util.AdLog;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class RewardVideoAdListener implements MimoRewardVideoListener {
    final XiaomiAds outer;
    /**
     * Both ids are passed back into loadRewardVideo for the reload after close and for the retry
     * after failure.
     */
    String buguAdId, adId;

    public RewardVideoAdListener(XiaomiAds outer, String buguAdId, String adId) {
        this.outer = outer;
        this.buguAdId = buguAdId;
        this.adId = adId;
    }

    @Override
    public void onStimulateSuccess() {
        AdLog.debug("Xiaomi showRewardVideo onStimulateSuccess");
    }

    @Override
    public void onAdLoaded(int size) {
        AdLog.info("Xiaomi RewardVideoAds load success");
        Map eventBody = new HashMap();
        eventBody.put("adType", "rewardVideo");
        eventBody.put("platform", "xiaomi");
        eventBody.put("status", "success");
        eventBody.put("buguAdId", buguAdId);
        BuguReport.sendCustomEvent(XiaomiAds.appContext, "hp_sdk_ad_load", eventBody);
        if (XiaomiAds.adsListener != null) {
            XiaomiAds.adsListener.buguAdsLoaded(buguAdId, "rewardVideo");
        }
    }

    @Override
    public void onAdPresent() {
        AdLog.debug("Xiaomi showRewardVideo onAdPresent");
    }

    @Override
    public void onAdClick() {
        AdLog.debug("Xiaomi showRewardVideo onAdClick");
        Map eventBody = new HashMap();
        eventBody.put("adType", "rewardVideo");
        eventBody.put("platform", "xiaomi");
        eventBody.put("buguAdId", buguAdId);
        BuguReport.sendCustomEvent(XiaomiAds.appContext, "hp_sdk_ad_clicked", eventBody);
        if (XiaomiAds.adsListener != null) {
            XiaomiAds.adsListener.buguAdsClicked(buguAdId, "rewardVideo");
        }
    }

    @Override
    public void onAdDismissed() {
        AdLog.debug("Xiaomi showRewardVideo onAdDismissed");
        Map eventBody = new HashMap();
        eventBody.put("adType", "rewardVideo");
        eventBody.put("platform", "xiaomi");
        eventBody.put("buguAdId", buguAdId);
        BuguReport.sendCustomEvent(XiaomiAds.appContext, "hp_sdk_ad_closed", eventBody);
        if (XiaomiAds.adsListener != null) {
            XiaomiAds.adsListener.buguAdsClosed(buguAdId, "rewardVideo");
        }
        // Reloads straight away with the listener held at close time, so a new worker is in
        // rewardVideoWorkers for the next show.
        outer.loadRewardVideo(buguAdId, adId, XiaomiAds.adsListener);
    }

    @Override
    public void onAdFailed(String errMsg) {
        AdLog.error("Xiaomi loadRewardVideoAd error: message:" + errMsg + ", adId:" + adId);
        Map eventBody = new HashMap();
        eventBody.put("adType", "rewardVideo");
        eventBody.put("platform", "xiaomi");
        eventBody.put("status", "failed");
        eventBody.put("buguAdId", buguAdId);
        eventBody.put("message", "message:" + errMsg);
        BuguReport.sendCustomEvent(XiaomiAds.appContext, "hp_sdk_ad_load", eventBody);

        if (XiaomiAds.adsListener != null) {
            // The SDK gives only a message, so a fixed code is reported.
            XiaomiAds.adsListener.buguAdsError(buguAdId, "rewardVideo", 10086, errMsg);
        }
        // One retry follows each failure after 10000 ms, and a failed retry creates a new listener
        // that schedules the next one, so retries can keep repeating.
        new Timer().schedule(new RewardVideoRetryTask(this), 10000);
    }

    @Override
    public void onVideoStart() {
        AdLog.debug("Xiaomi showRewardVideo onVideoStart");
        Map eventBody = new HashMap();
        eventBody.put("adType", "rewardVideo");
        eventBody.put("platform", "xiaomi");
        eventBody.put("buguAdId", buguAdId);
        BuguReport.sendCustomEvent(XiaomiAds.appContext, "hp_sdk_ad_show", eventBody);
        // Because the entry is removed here, showRewardVideo ignores further requests for this
        // adId until the reload after close puts in a new worker.
        if (XiaomiAds.rewardVideoWorkers != null) {
            XiaomiAds.rewardVideoWorkers.remove(adId);
        }
        if (XiaomiAds.adsListener != null) {
            XiaomiAds.adsListener.buguAdsShown(buguAdId, "rewardVideo");
        }
    }

    @Override
    public void onVideoPause() {
        AdLog.debug("Xiaomi showRewardVideo onVideoPause");
    }

    @Override
    public void onVideoComplete() {
        AdLog.debug("Xiaomi showRewardVideo onVideoComplete");
        if (XiaomiAds.adsListener != null) {
            XiaomiAds.adsListener.buguAdsVideoComplete(buguAdId, "rewardVideo");
        }
    }
}
