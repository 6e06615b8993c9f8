/*
 * Runs on the Timer thread ten seconds after a reward video load failed, reports the retry, and
 * loads the same ids again through loadRewardVideo with the listener currently held in
 * XiaomiAds.adsListener.
 */
package com.torvavex.ads.loader;

import com.torvavex.ads.api.BuguReport;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

class RewardVideoRetryTask extends TimerTask {

    final RewardVideoAdListener listener;

    RewardVideoRetryTask(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Map eventBody = new HashMap();
        eventBody.put("adType", "rewardVideo");
        eventBody.put("buguAdId", listener.buguAdId);
        BuguReport.sendCustomEvent(XiaomiAds.appContext, "hp_sdk_ad_retry_toload", eventBody);
        listener.outer.loadRewardVideo(listener.buguAdId, listener.adId, XiaomiAds.adsListener);
    }
}
