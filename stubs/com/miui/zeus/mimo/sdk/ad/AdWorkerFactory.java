// Stand-in for the Mimo ad SDK: workers that serve one plain placeholder ad, every callback on the
// main thread. An empty ad id fails.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {

    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType adType) {
        // Any nonempty ad id yields a colored placeholder at once, with no network request as the
        // real SDK makes.
        return adId -> onMain(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onAdFailed("no ad for an empty ad id");
                return;
            }
            View ad = new View(context);
            ad.setBackgroundColor(Color.rgb(255, 103, 0));
            ad.setOnClickListener(view -> listener.onAdClick());
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdLoaded(1);
            listener.onAdPresent();
        });
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String adId, AdType adType) {
        return new IRewardVideoAdWorker() {
            private MimoRewardVideoListener listener;

            @Override
            public void setListener(MimoRewardVideoListener listener) {
                this.listener = listener;
            }

            @Override
            public void load() {
                onMain(() -> {
                    if (adId == null || adId.isEmpty()) {
                        listener.onAdFailed("no ad for an empty ad id");
                    } else {
                        listener.onAdLoaded(1);
                    }
                });
            }

            @Override
            public void show() {
                // Present, start, complete and dismiss fire together, with no real video played.
                onMain(() -> {
                    listener.onAdPresent();
                    listener.onVideoStart();
                    listener.onVideoComplete();
                    listener.onAdDismissed();
                });
            }
        };
    }

    private static void onMain(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
