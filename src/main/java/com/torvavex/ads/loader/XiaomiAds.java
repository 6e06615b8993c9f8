/*
 * Adapts the Mimo SDK to BaseAdsAdapter for banner and reward video ads. init must run first
 * because it sets sdkExists and appContext, and the ad methods other than isAdLoaded return early
 * while sdkExists is false. Loads that find the SDK not ready reschedule themselves after five
 * seconds. Workers are kept in static maps keyed by adId that this class and its listener classes
 * fill and empty, and the last IAdsListener passed in is kept statically for all callbacks.
 */
package com.torvavex.ads.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.torvavex.ads.bean.BannerPosition;
import com.torvavex.ads.listener.IAdsListener;
import com.torvavex.ads.util.AdLog;
import com.torvavex.ads.util.ClassChecker;
import com.torvavex.ads.util.DisplayUtil;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.xiaomi.ad.common.pojo.AdType;

import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

public class XiaomiAds extends BaseAdsAdapter {
    /**
     * Set only by init once the SDK class is found, and while it is false each load, show and hide
     * call only logs a warning.
     */
    private static boolean sdkExists;
    /**
     * Maps adId to a reward video worker, with an entry added when a load starts and removed when
     * its video starts playing.
     */
    static Map rewardVideoWorkers;
    /**
     * Maps adId to a banner worker, filled by BannerAdListener on load success, emptied per id on
     * failure, and null until the first success.
     */
    static Map bannerWorkers;
    /**
     * The worker of the most recent banner load, which showBanner needs to be non-null and
     * BannerAdListener copies into bannerWorkers.
     */
    IAdWorker bannerWorker;
    private LinearLayout bannerContainer;

    /**
     * Set by SdkInitListener when init fails, and checked by the deferred load tasks but not by
     * direct load calls.
     */
    static boolean sdkInitFailed = false;
    /**
     * Shared by all listener and retry classes, and replaced by each loadBanner, showRewardVideo
     * and ready-path loadRewardVideo call, so callbacks go to the listener passed most recently.
     */
    static IAdsListener adsListener;

    @Override
    public void loadBanner(String buguAdId, String adId, int width, int height, IAdsListener listener) {
        if (!sdkExists) {
            AdLog.warn("loadBanner xiaomi sdk is not exist!");
            return;
        }
        super.loadBanner(buguAdId, adId, width, height, listener);
        adsListener = listener;
        try {
            // If the SDK is not ready, a BannerLoadTask repeats this whole call after 5000 ms on
            // the UI thread, and each repeat that still finds the SDK unready defers again.
            if (!MimoSdk.isSdkReady()) {
                AdLog.info("Xiaomi loadBanner sdk is ready: false");
                new Timer().schedule(new BannerLoadTask(this, buguAdId, adId, width, height, listener), 5000);
                return;
            }

            AdLog.info("Xiaomi loadBanner. ");
            // A fresh container is made for each load, so a later showBanner attaches the view of
            // this load's worker.
            bannerContainer = new LinearLayout(appContext);

            bannerWorker = AdWorkerFactory.getAdWorker(appContext, bannerContainer, new BannerAdListener(this,buguAdId, adId), AdType.AD_BANNER);
            // The host stays hidden while loading, and showBanner makes it visible again after
            // attaching the container.
            bannerHost.setVisibility(View.INVISIBLE);
            bannerWorker.loadAndShow(adId);
        } catch (Exception ex) {
            AdLog.warn("Xiaomi loadBanner error:" + ex.getMessage());
        }
    }

    @Override
    public void showBanner(Activity activity, String buguAdId, String adId, BannerPosition pos, IAdsListener listener) {
        if (!sdkExists) {
            AdLog.warn("showBanner xiaomi sdk is not exist!");
            return;
        }

        // Clearing first means a repeated call replaces the container instead of adding it twice,
        // and with no loaded worker the host is simply left empty.
        bannerHost.removeAllViews();
        if (bannerWorker != null && bannerContainer != null) {
            AdLog.info("Xiaomi showBanner. ");
            try {
                Point screenSize = DisplayUtil.getScreenSize(activity);
                double viewWidth = screenSize.x;
                // The sizes are converted to double so the ratio keeps its fraction: a 600×90 ad
                // on a 1080-wide screen gives 90 / 600 × 1080 = 162 pixels of height.
                double adRealWidth = adWidth;
                double adRealHeight = adHeight;
                // Scale the banner height to the screen width
                int newAdHeight = (int) (adRealHeight / adRealWidth * viewWidth);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenSize.x, newAdHeight);
                AdLog.debug("height:" + screenSize.y + ", width:" + screenSize.x + ",width / height = " + (viewWidth / newAdHeight));
                // Only TOP pins the banner to the top, and any other position, including null,
                // puts it at the bottom.
                if (BannerPosition.TOP.equals(pos)) {
                    lp.gravity = Gravity.TOP;
                } else {
                    AdLog.debug("It is phone height：" + newAdHeight);
                    lp.gravity = Gravity.BOTTOM;
                }
                lp.setMargins(0, 0, 0, 0);
                bannerHost.addView(bannerContainer, lp);
                bannerHost.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                Log.e("bugu_sdk", "Xiaomi showBanner error:" + ex.getMessage());
            }
        }
    }

    @Override
    public void loadFullScreenVideo(String buguAdId, String adId, IAdsListener listener) {
        if (!sdkExists) {
            AdLog.warn("loadFullScreenVideo xiaomi sdk is not exist!");
            return;
        }
        AdLog.info("Xiaomi loadFullScreenVideo. ");
    }

    @Override
    public void showFullScreenVideo(Activity activity, String buguAdId, String adId, IAdsListener listener) {
        if (!sdkExists) {
            AdLog.warn("showFullScreenVideo xiaomi sdk is not exist!");
            return;
        }
        AdLog.info("Xiaomi showFullScreenVideo. ");
    }

    @Override
    public void loadInterstitial(String buguAdId, String adId, IAdsListener listener) {
        if (!sdkExists) {
            AdLog.warn("loadInterstitial xiaomi sdk is not exist!");
            return;
        }
        AdLog.info("Xiaomi loadInterstitial. ");
    }

    @Override
    public void showInterstitial(Activity activity, String buguAdId, String adId, IAdsListener listener) {
        if (!sdkExists) {
            AdLog.warn("showInterstitial xiaomi sdk is not exist!");
            return;
        }
        AdLog.info("Xiaomi showInterstitial. ");
    }

    @Override
    public boolean isAdLoaded(String adId) {
        // Looks up the adId in both maps and treats a null map as empty: the result is true if a
        // reward video load has started and not yet played, or if a banner load succeeded and has
        // not failed since.
        return (rewardVideoWorkers != null && rewardVideoWorkers.containsKey(adId)) || (bannerWorkers != null && bannerWorkers.containsKey(adId));
    }

    @Override
    public void hideBanner() {
        if (!sdkExists) {
            AdLog.warn("hideBanner xiaomi sdk is not exist!");
            return;
        }
        if (bannerHost != null) {
            AdLog.info("Xiaomi hideBanner. ");
            // Only detaches the views, and bannerWorker and bannerContainer stay, so showBanner
            // can attach the same banner again.
            bannerHost.removeAllViews();
        }
    }

    @Override
    public void loadRewardVideo(String buguAdId, String adId, IAdsListener listener) {
        if (!sdkExists) {
            AdLog.warn("loadRewardVideo xiaomi sdk is not exist!");
            return;
        }
        try {
            // If the SDK is not ready, a RewardLoadTask retries the whole call after 5000 ms on
            // the Timer thread, and adsListener stays unchanged until a call gets past this check.
            if (!MimoSdk.isSdkReady()) {
                AdLog.info("Xiaomi loadRewardVideo sdk is ready: false");
                new Timer().schedule(new RewardLoadTask(this, buguAdId, adId, listener), 5000);
                return;
            }
            adsListener = listener;
            AdLog.info("Xiaomi loadRewardVideo. ");
            IRewardVideoAdWorker rewardVideoAdWorker = AdWorkerFactory.getRewardVideoAdWorker(appContext, adId, AdType.AD_REWARDED_VIDEO);
            if (rewardVideoWorkers == null) {
                rewardVideoWorkers = new ConcurrentHashMap();
            }
            rewardVideoWorkers.put(adId, rewardVideoAdWorker);
            // Each load gets its own listener carrying both ids, and that listener reloads after
            // close or failure.
            rewardVideoAdWorker.setListener(new RewardVideoAdListener(this, buguAdId, adId));
            rewardVideoAdWorker.load();
        } catch (Exception ex) {
            Log.e("bugu_sdk", "Xiaomi loadRewardVideo error:" + ex.getMessage(), ex.getCause());
        }
    }

    @Override
    public void showRewardVideo(Activity activity, String buguAdId, String adId, IAdsListener listener) {
        if (!sdkExists) {
            AdLog.warn("showRewardVideo xiaomi sdk is not exist!");
            return;
        }
        adsListener = listener;
        // Nothing happens when no worker is stored for adId, for instance after its video has
        // started, and the cast holds because loadRewardVideo stores only IRewardVideoAdWorker
        // values.
        if (rewardVideoWorkers != null && rewardVideoWorkers.containsKey(adId)) {
            AdLog.info("Xiaomi showRewardVideo. ");
            try {
                ((IRewardVideoAdWorker) rewardVideoWorkers.get(adId)).show();
            } catch (Exception ex) {
                Log.e("bugu_sdk", "Xiaomi showRewardVideo error:" + ex.getMessage(), ex.getCause());
            }
        }
    }

    @Override
    public void init(Context context, String appId, String appSecret, String appName) {
        // When the Mimo class is not on the classpath, init returns here and sdkExists stays
        // false.
        if (!ClassChecker.exists("com.miui.zeus.mimo.sdk.MimoSdk")) {
            AdLog.warn("XiaoMiAds init error: xiaomi-sdk is not exist!");
            return;
        }
        sdkExists = true;
        appContext = context;
        AdLog.info("XiaoMiAds set context success!");
        MimoSdk.setEnableUpdate(false);
        // The result arrives through SdkInitListener, and until MimoSdk.isSdkReady() is true,
        // loads defer themselves by five seconds.
        MimoSdk.init(context, appId, appSecret, appName, new SdkInitListener(this, appId, appSecret, appName));
        runInitSteps();
    }

    // Evaluates filler values; has no effect
    private void runInitSteps() {
        firstFillerNumber();
        secondFillerNumber();
        thirdFillerNumber();
        firstFillerText();
        secondFillerText();
        fourthFillerNumber();
        thirdFillerText();
        fifthFillerNumber();
        fourthFillerText();
        sixthFillerNumber();
        fifthFillerText();
        seventhFillerNumber();
        sixthFillerText();
        eighthFillerNumber();
        ninthFillerNumber();
        seventhFillerText();
        tenthFillerNumber();
        eleventhFillerNumber();
        eighthFillerText();
        twelfthFillerNumber();
    }

    private int firstFillerNumber() {
        return 12367;
    }

    private int secondFillerNumber() {
        return 10843;
    }

    private int thirdFillerNumber() {
        return 10212;
    }

    private String firstFillerText() {
        return "fh";
    }

    private String secondFillerText() {
        return "Nw";
    }

    private int fourthFillerNumber() {
        return 17452;
    }

    private String thirdFillerText() {
        return "Wa";
    }

    private int fifthFillerNumber() {
        return 14676;
    }

    private String fourthFillerText() {
        return "Pi";
    }

    private int sixthFillerNumber() {
        return 13422;
    }

    private String fifthFillerText() {
        return "zI";
    }

    private int seventhFillerNumber() {
        return 12790;
    }

    private String sixthFillerText() {
        return "rf";
    }

    private int eighthFillerNumber() {
        return 6643;
    }

    private int ninthFillerNumber() {
        return 12467;
    }

    private String seventhFillerText() {
        return "DD";
    }

    private int tenthFillerNumber() {
        return 9291;
    }

    private int eleventhFillerNumber() {
        return 6661;
    }

    private String eighthFillerText() {
        return "SH";
    }

    private int twelfthFillerNumber() {
        return 5736;
    }
}
