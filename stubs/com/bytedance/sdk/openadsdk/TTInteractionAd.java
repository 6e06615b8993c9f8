// Stand-in for the Bytedance ad SDK: an interstitial that is dismissed once shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTInteractionAd {
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        // The ad shows and is dismissed at once, while the real SDK waits for the user to close
        // it.
        TTAdSdk.onMain(() -> {
            listener.onAdShow();
            listener.onAdDismiss();
        });
    }
}
