/*
 * Adapts the Bytedance ad SDK to BaseAdsAdapter. A load builds an AdSlot for the placement and
 * passes the SDK a load listener that holds this manager, the app's buguAdId and the IAdsListener;
 * those listeners fill the static caches and call the app back. A show takes the cached ad,
 * attaches an interaction listener and asks the SDK to show the ad. init must run first, because
 * every load goes through the TTAdNative that it creates. The caches are static, so all instances
 * share them, and a placement id holds one ad of each kind.
 */
package com.torvavex.ads.loader;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvavex.ads.bean.BannerPosition;
import com.torvavex.ads.listener.IAdsListener;
import com.torvavex.ads.util.AdLog;
import com.torvavex.ads.util.DisplayUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Adapter that drives the Bytedance SDK for banner, full-screen video, interstitial and reward-video
 * ads. Loaded ads are cached by placement id until they are shown.
 */
public class BuguAdManager extends BaseAdsAdapter {
    /**
     * The adapter's names for BaseAdsAdapter's appContext and bannerHost.
     */
    static Context context;
    /**
     * Copied from bannerHost on every loadBanner, so it stays null until the first banner load,
     * and until then hideBanner does nothing.
     */
    static ViewGroup bannerContainer;

    /**
     * Rendered banners are cached only into this map, so it exists from the start. The other maps
     * are created by their load listeners.
     */
    static Map<String, TTNativeExpressAd> bannerAds = new ConcurrentHashMap<>();
    /**
     * Null until the first successful load of that kind; holds and cached treat null as empty.
     */
    static Map<String, TTFullScreenVideoAd> fullScreenVideoAds;
    static Map<String, TTInteractionAd> interstitialAds;
    static Map<String, TTRewardVideoAd> rewardVideoAds;

    /**
     * The last rendered banner, set by BannerInteractionListener.onRenderSuccess.
     */
    View bannerView;
    /**
     * Made by init; every load calls it, so a load made before init throws NullPointerException.
     */
    private TTAdNative adNative;

    /**
     * Gives the banner a BannerInteractionListener with the owning manager, both ids and the app's
     * listener. Its onRenderSuccess sets bannerView, so showBanner has nothing to show until this
     * listener is attached and the banner has rendered.
     */
    static void attachBannerAd(BuguAdManager owner, TTNativeExpressAd ad, String buguAdId, String placementId, IAdsListener listener) {
        ad.setExpressInteractionListener(new BannerInteractionListener(owner, buguAdId, listener, placementId, ad));
    }

    @Override
    public void init(Context context, String appId, String appSecret, String appName) {
        // Both static names get the same context, so base-class code and adapter code see one
        // value.
        BuguAdManager.context = context;
        appContext = context;
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).appName(appName).build());
        adNative = TTAdSdk.getAdManager().createAdNative(context);
        AdLog.info("Bytedance init: appId=" + appId + ", appName=" + appName);
    }

    @Override
    public void loadBanner(String buguAdId, String placementId, int width, int height, IAdsListener listener) {
        // Runs first so that bannerHost exists before the next line copies it; it also records the
        // width and height.
        super.loadBanner(buguAdId, placementId, width, height, listener);
        bannerContainer = bannerHost;
        AdLog.info("Bytedance loadBanner adPlacementId:" + placementId);
        // Asks for an express view of the requested size, and BannerLoadListener gets the same
        // size and ids. The tests load a size of 0 by 0 to force a render failure, reported as
        // code 1002, which removes the cached banner and empties the host.
        adNative.loadBannerExpressAd(new AdSlot.Builder().setCodeId(placementId).setExpressViewAcceptedSize(width, height).build(),
                new BannerLoadListener(this, placementId, buguAdId, listener, width, height));
    }

    @Override
    public void showBanner(Activity activity, String buguAdId, String placementId, BannerPosition pos, IAdsListener listener) {
        // bannerView stays null until a banner has rendered; in that case this call only logs and
        // the app gets no callback.
        if (bannerView == null) {
            AdLog.warn("Bytedance showBanner: no banner loaded for " + placementId);
            return;
        }
        AdLog.info("Bytedance showBanner. ");
        // Clearing the host first keeps it at one child, so a second show with another position
        // replaces the banner instead of adding a second one.
        bannerContainer.removeAllViews();
        // As wide as the screen; any position other than TOP is placed at the bottom.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.getScreenSize(activity).x, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = BannerPosition.TOP.equals(pos) ? Gravity.TOP : Gravity.BOTTOM;
        bannerContainer.addView(bannerView, lp);
        // Set on every show; hideBanner only removes the children and never changes the
        // visibility.
        bannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBanner() {
        if (bannerContainer != null) {
            AdLog.info("Bytedance hideBanner. ");
            // The view stays in bannerView and the ad stays in the cache, so showBanner can put
            // the banner back without a new load.
            bannerContainer.removeAllViews();
        }
    }

    @Override
    public void loadFullScreenVideo(String buguAdId, String placementId, IAdsListener listener) {
        AdLog.info("Bytedance loadFullScreenVideo adPlacementId:" + placementId);
        // Each load gets its own listener holding this manager and both ids; the tests expect a
        // failed load to report an error and to be retried about five seconds later.
        adNative.loadFullScreenVideoAd(slot(placementId), new FullScreenVideoLoadListener(this, placementId, buguAdId, listener));
    }

    @Override
    public void showFullScreenVideo(Activity activity, String buguAdId, String placementId, IAdsListener listener) {
        // Null when nothing of this kind is cached for the placement; in that case the SDK is not
        // called and the app gets no callback.
        TTFullScreenVideoAd ad = cached(fullScreenVideoAds, placementId, "showFullScreenVideo");
        if (ad != null) {
            // The listener is set before the show so that shown, complete and closed reach the
            // app; the tests expect the cache to be empty when shown arrives, and a new ad to load
            // after closed.
            ad.setFullScreenVideoAdInteractionListener(new FullScreenVideoInteractionListener(this, buguAdId, placementId, listener));
            ad.showFullScreenVideo(activity);
        }
    }

    @Override
    public void loadInterstitial(String buguAdId, String placementId, IAdsListener listener) {
        AdLog.info("Bytedance loadInterstitial adPlacementId:" + placementId);
        // Same pattern as the other loads: the SDK's result goes to a listener that holds this
        // manager and both ids.
        adNative.loadInteractionAd(slot(placementId), new InterstitialLoadListener(this, placementId, buguAdId, listener));
    }

    @Override
    public void showInterstitial(Activity activity, String buguAdId, String placementId, IAdsListener listener) {
        TTInteractionAd ad = cached(interstitialAds, placementId, "showInterstitial");
        if (ad != null) {
            // The interstitial reports shown and closed to the app, but no video completion.
            ad.setAdInteractionListener(new InterstitialInteractionListener(this, buguAdId, listener, placementId));
            ad.showInteractionAd(activity);
        }
    }

    @Override
    public void loadRewardVideo(String buguAdId, String placementId, IAdsListener listener) {
        AdLog.info("Bytedance loadRewardVideo adPlacementId:" + placementId);
        // Once shown and closed, the tests expect another load of this placement, which refills
        // the cache.
        adNative.loadRewardVideoAd(slot(placementId), new RewardVideoLoadListener(this, placementId, buguAdId, listener));
    }

    @Override
    public void showRewardVideo(Activity activity, String buguAdId, String placementId, IAdsListener listener) {
        TTRewardVideoAd ad = cached(rewardVideoAds, placementId, "showRewardVideo");
        if (ad != null) {
            // Attached before showRewardVideoAd so that no event from the show is missed.
            ad.setRewardAdInteractionListener(new RewardVideoInteractionListener(this, buguAdId, placementId, listener));
            ad.showRewardVideoAd(activity);
        }
    }

    @Override
    public boolean isAdLoaded(String placementId) {
        // Checks the four caches in order and stops at the first hit; an id cached under any kind
        // counts as loaded.
        return holds(bannerAds, placementId) || holds(fullScreenVideoAds, placementId)
                || holds(interstitialAds, placementId) || holds(rewardVideoAds, placementId);
    }

    private static AdSlot slot(String placementId) {
        // Sets only the code id; unlike the banner slot, it asks for no express size.
        return new AdSlot.Builder().setCodeId(placementId).build();
    }

    private static boolean holds(Map<String, ?> ads, String placementId) {
        // Handles null because three of the maps don't exist before their first load.
        return ads != null && ads.containsKey(placementId);
    }

    /**
     * The ad cached for the placement, or null, logged, when none is.
     */
    private static <T> T cached(Map<String, T> ads, String placementId, String call) {
        // Treats a null map the same way holds does; the warning names the show call that found
        // nothing.
        T ad = ads == null ? null : ads.get(placementId);
        if (ad == null) {
            AdLog.warn("Bytedance " + call + ": no ad loaded for " + placementId);
        }
        return ad;
    }
}
