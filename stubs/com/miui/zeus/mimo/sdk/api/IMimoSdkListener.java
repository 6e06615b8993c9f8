// Stand-in for the Mimo ad SDK: the init result callbacks.
package com.miui.zeus.mimo.sdk.api;

public interface IMimoSdkListener {

    void onSdkInitSuccess();

    void onSdkInitFailed();
}
