/*
 * Receives the Mimo SDK's init result. A failure sets the static XiaomiAds.sdkInitFailed flag,
 * after which the deferred banner and reward load tasks return without loading, while success only
 * logs.
 */
package com.torvavex.ads.loader;

import android.util.Log;

import com.torvavex.ads.util.AdLog;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

class SdkInitListener implements IMimoSdkListener {
    final String appId,appSecret,appName;
    final XiaomiAds outer;

    SdkInitListener(XiaomiAds outer, String appId, String appSecret, String appName) {
        this.outer = outer;
        this.appId = appId;
        this.appSecret = appSecret;
        this.appName = appName;
    }

    @Override
    public void onSdkInitFailed() {
        Log.e("bugu_sdk", "BuguSDK XiaoMiAds init failed：appId=" + appId + ", appName=" + appName);
        XiaomiAds.sdkInitFailed = true;
    }

    @Override
    public void onSdkInitSuccess() {
        AdLog.info("XiaoMiAds init success：appId=" + appId + ", appName=" + appName);
    }
}
