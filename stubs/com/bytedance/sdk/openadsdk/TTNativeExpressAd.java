// Stand-in for the Bytedance ad SDK: a banner that renders as one plain placeholder view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTNativeExpressAd {
    static final int ERROR_NO_SIZE = 1002;

    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /**
     * The placeholder has one ad and never slides to another.
     */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The view reports onAdShow once it is on a window and onAdClicked when it is clicked.
     */
    public void render() {
        TTAdSdk.onMain(() -> {
            if (slot.expressWidth <= 0 || slot.expressHeight <= 0) {
                listener.onRenderFail(null, "express size is zero", ERROR_NO_SIZE);
                return;
            }
            // A solid colored view stands in for the ad content the real SDK fetches and renders.
            View view = new View(context);
            view.setBackgroundColor(Color.rgb(0, 90, 200));
            view.setMinimumHeight((int) (slot.expressHeight * context.getResources().getDisplayMetrics().density));
            view.setOnClickListener(clicked -> listener.onAdClicked(clicked, 0));
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View attached) {
                    TTAdSdk.onMain(() -> listener.onAdShow(attached, 0));
                }

                @Override
                public void onViewDetachedFromWindow(View detached) {
                }
            });
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
        });
    }
}
