// Stand-in for the Bytedance ad SDK, which no registry serves: a plain ad SDK that lets the adapter
// run. Every callback is posted to the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {

    /**
     * The stand-in serves its placeholder ads to any app, so it keeps nothing of the config.
     */
    public static void init(Context context, TTAdConfig adConfig) {
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    static void onMain(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
