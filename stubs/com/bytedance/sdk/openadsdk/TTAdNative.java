// Stand-in for the Bytedance ad SDK: loads one ad for a code id; an empty code id is an error.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    static final int ERROR_NO_CODE_ID = 1001;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        TTAdSdk.onMain(() -> {
            if (hasCodeId(slot, listener::onError)) {
                // Any nonempty code id succeeds here with a placeholder built on the spot, while
                // the real SDK requests ads over the network and can fail for other reasons.
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot)));
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        TTAdSdk.onMain(() -> {
            if (hasCodeId(slot, listener::onError)) {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                TTAdSdk.onMain(listener::onFullScreenVideoCached);
            }
        });
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        TTAdSdk.onMain(() -> {
            if (hasCodeId(slot, listener::onError)) {
                listener.onInteractionAdLoad(new TTInteractionAd());
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        TTAdSdk.onMain(() -> {
            if (hasCodeId(slot, listener::onError)) {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                TTAdSdk.onMain(listener::onRewardVideoCached);
            }
        });
    }

    private interface ErrorListener {
        void onError(int code, String message);
    }

    private static boolean hasCodeId(AdSlot slot, ErrorListener listener) {
        if (slot.codeId == null || slot.codeId.isEmpty()) {
            listener.onError(ERROR_NO_CODE_ID, "no ad for an empty code id");
            return false;
        }
        return true;
    }
}
