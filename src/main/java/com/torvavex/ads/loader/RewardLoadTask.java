/*
 * Holds the arguments of a reward video load that loadRewardVideo put off for five seconds, and
 * repeats that call on the Timer thread unless SDK initialisation failed.
 */
package com.torvavex.ads.loader;

import com.torvavex.ads.listener.IAdsListener;

import java.util.TimerTask;

class RewardLoadTask extends TimerTask {

    final String buguAdId,adId;
    final XiaomiAds outer;
    final IAdsListener listener;

    RewardLoadTask(XiaomiAds outer, String buguAdId, String adId, IAdsListener listener) {
        this.outer = outer;
        this.buguAdId = buguAdId;
        this.adId = adId;
        this.listener = listener;
    }

    public void run() {
        if (!XiaomiAds.sdkInitFailed) {
            outer.loadRewardVideo(buguAdId, adId, listener);
        }
    }
}
