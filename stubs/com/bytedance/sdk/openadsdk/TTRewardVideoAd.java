// Stand-in for the Bytedance ad SDK: a reward video that plays through and grants its reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        // The reward is granted at once with no video played, while the real SDK plays the video
        // first.
        TTAdSdk.onMain(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, 0, "");
            listener.onAdClose();
        });
    }
}
