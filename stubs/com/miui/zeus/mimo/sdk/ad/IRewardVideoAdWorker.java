// Stand-in for the Mimo ad SDK: loads and plays one reward video.
package com.miui.zeus.mimo.sdk.ad;

import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;

public interface IRewardVideoAdWorker {

    void setListener(MimoRewardVideoListener listener);

    void load();

    void show();
}
