/*
 * Timer task scheduled 5000 ms after a failed reward video load. It sends a
 * "hp_sdk_ad_retry_toload" event, then calls loadRewardVideo again with the id, placement and
 * listener of the RewardVideoLoadListener that failed.
 */
package com.torvavex.ads.loader;

import com.torvavex.ads.api.BuguReport;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

class RetryRewardVideoLoadTask extends TimerTask {

    final RewardVideoLoadListener owner;

    RetryRewardVideoLoadTask(RewardVideoLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("adType", "rewardVideo");
        params.put("buguAdId", owner.buguAdId);
        params.put("platform", "bytedance");
        BuguReport.sendCustomEvent(BuguAdManager.context, "hp_sdk_ad_retry_toload", params);
        // 执行广告加载任务
        // Runs on the Timer thread, not the main thread.
        owner.owner.loadRewardVideo(owner.buguAdId, owner.placementId, owner.listener);
    }

}
