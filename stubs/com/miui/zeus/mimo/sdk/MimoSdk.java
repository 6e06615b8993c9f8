// Stand-in for the Mimo ad SDK, which no registry serves: a plain ad SDK that lets the adapter run.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdk {
    private static volatile boolean sdkReady;

    /**
     * The stand-in has no updates to turn on or off.
     */
    public static void setEnableUpdate(boolean enable) {
    }

    /**
     * Reports the result on the main thread; the SDK is ready only after onSdkInitSuccess. An
     * empty app id fails.
     */
    public static void init(Context context, String appId, String appKey, String appToken, IMimoSdkListener listener) {
        sdkReady = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.isEmpty()) {
                listener.onSdkInitFailed();
                return;
            }
            listener.onSdkInitSuccess();
            sdkReady = true;
        });
    }

    public static boolean isSdkReady() {
        return sdkReady;
    }
}
