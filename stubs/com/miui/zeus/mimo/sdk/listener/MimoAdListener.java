// Stand-in for the Mimo ad SDK: the callbacks of one ad.
package com.miui.zeus.mimo.sdk.listener;

public interface MimoAdListener {

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String message);

    void onAdLoaded(int size);

    void onStimulateSuccess();
}
