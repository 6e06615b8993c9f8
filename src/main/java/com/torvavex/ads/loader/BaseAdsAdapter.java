/*
 * Declares the load and show calls that every adapter answers, and gives them one shared
 * loadBanner body. The context and the banner host are static, so a second adapter's init replaces
 * the context, and all adapters put their banners into the same host. Only adWidth and adHeight
 * belong to a single adapter.
 */
package com.torvavex.ads.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvavex.ads.bean.BannerPosition;
import com.torvavex.ads.listener.IAdsListener;

/**
 * Base of the ad adapters. The context and the on-screen banner host are shared by all of them.
 */
public abstract class BaseAdsAdapter {
    /**
     * Set by init. The banner host is made on it, so it has to be an Activity before the first
     * loadBanner.
     */
    static Context appContext;
    /**
     * Laid over the activity's content by the first loadBanner. A child's LinearLayout.LayoutParams
     * gravity puts it at the top or the bottom.
     */
    static LinearLayout bannerHost;
    /**
     * The size of the last banner asked for.
     */
    int adWidth, adHeight;

    /**
     * Called once for each adapter with the app's ids; any adapter's later init replaces the
     * shared appContext.
     */
    public abstract void init(Context context, String appId, String appSecret, String appName);

    public void loadBanner(String buguAdId, String adId, int width, int height, IAdsListener listener) {
        // Kept on the adapter; RetryTest expects 600 and 90 here after a failed Xiaomi banner has
        // been retried.
        adWidth = width;
        adHeight = height;
        // Only the first call, from any adapter, creates and attaches the host, and later calls
        // reuse it; for that reason the tests set bannerHost to null before each test.
        if (bannerHost == null) {
            bannerHost = new LinearLayout(appContext);
            ((Activity) appContext).addContentView(bannerHost,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public abstract void showBanner(Activity activity, String buguAdId, String adId, BannerPosition pos, IAdsListener listener);

    public abstract void hideBanner();

    public abstract void loadFullScreenVideo(String buguAdId, String adId, IAdsListener listener);

    public abstract void showFullScreenVideo(Activity activity, String buguAdId, String adId, IAdsListener listener);

    public abstract void loadInterstitial(String buguAdId, String adId, IAdsListener listener);

    public abstract void showInterstitial(Activity activity, String buguAdId, String adId, IAdsListener listener);

    public abstract void loadRewardVideo(String buguAdId, String adId, IAdsListener listener);

    public abstract void showRewardVideo(Activity activity, String buguAdId, String adId, IAdsListener listener);

    /**
     * True when an ad for this placement is cached; the tests expect it to turn false once that ad
     * is shown and true again after the next load.
     */
    public abstract boolean isAdLoaded(String adId);
}
