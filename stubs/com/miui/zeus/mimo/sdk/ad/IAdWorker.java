// Stand-in for the Mimo ad SDK: loads an ad into its container.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {

    void loadAndShow(String adId);
}
