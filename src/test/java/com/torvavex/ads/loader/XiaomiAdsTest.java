/*
 * Runs XiaomiAds under Robolectric with the Mimo SDK classes on the test class path. Tests that
 * use initReady idle once after init, so MimoSdk is ready and loads run at once. The two wait
 * tests skip that idle, so their loads are deferred and run about five seconds later from the
 * adapter's Timer. setUp clears the static host and the sdkInitFailed flag, which would otherwise
 * carry over from an earlier test.
 */
package com.torvavex.ads.loader;

import static com.torvavex.ads.loader.RecordingListener.idle;
import static com.torvavex.ads.loader.RecordingListener.logged;
import static com.torvavex.ads.loader.RecordingListener.reported;
import static com.torvavex.ads.loader.RecordingListener.sleepThenIdle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.torvavex.ads.bean.BannerPosition;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XiaomiAdsTest {
    private Activity activity;
    private XiaomiAds xiaomi;

    @Before
    public void setUp() {
        BaseAdsAdapter.bannerHost = null;
        // Static, and set true by the failed-init test; without this reset it would carry into the
        // next test.
        XiaomiAds.sdkInitFailed = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        xiaomi = new XiaomiAds();
    }

    private void initReady() {
        xiaomi.init(activity, "mimo-app", "mimo-key", "Example");
        // idle() runs the SDK's init completion posted to the main looper, after which
        // MimoSdk.isSdkReady() is true.
        idle();
    }

    @Test
    public void initFindsAndInitialisesTheMimoSdk() {
        initReady();
        assertTrue(MimoSdk.isSdkReady());
        assertEquals(1, logged("XiaoMiAds init success"));
    }

    @Test
    public void loadBannerWaitsForTheSdkThenLoadsOnce() throws InterruptedException {
        RecordingListener listener = new RecordingListener(xiaomi, "mimo-banner-wait");
        xiaomi.init(activity, "mimo-app", "mimo-key", "Example");
        xiaomi.loadBanner("xb-wait", "mimo-banner-wait", 600, 90, listener);
        // The SDK is not ready yet, so after an idle nothing has been reported.
        idle();
        assertEquals(List.of(), listener.calls);

        // The deferred load runs about five seconds later; the extra 300 ms is margin.
        sleepThenIdle(5300);
        // Exactly one loaded entry, so the deferred load runs once and is not repeated.
        assertEquals(List.of("loaded xb-wait banner"), listener.calls);
        assertEquals(1, reported("hp_sdk_ad_load", "xb-wait", "status=success"));
        assertTrue(xiaomi.isAdLoaded("mimo-banner-wait"));
    }

    @Test
    public void showBannerPutsTheBannerAtTheChosenEdgeScaledToTheScreenWidth() {
        RecordingListener listener = new RecordingListener(xiaomi, "mimo-banner-show");
        initReady();
        xiaomi.loadBanner("xb-show", "mimo-banner-show", 600, 90, listener);
        idle();
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

        xiaomi.showBanner(activity, "xb-show", "mimo-banner-show", BannerPosition.BOTTOM, listener);
        LinearLayout host = BaseAdsAdapter.bannerHost;
        assertEquals(View.VISIBLE, host.getVisibility());
        assertEquals(1, host.getChildCount());
        // The host's only child is the banner container, and it carries the layout params.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) host.getChildAt(0).getLayoutParams();
        assertEquals(Gravity.BOTTOM, lp.gravity);
        assertEquals(screenWidth, lp.width);
        // The height is scaled by the width ratio with the multiplication done first; a
        // 320-pixel-wide screen gives 90 × 320 / 600 = 48.
        assertEquals(90 * screenWidth / 600, lp.height);

        xiaomi.showBanner(activity, "xb-show", "mimo-banner-show", BannerPosition.TOP, listener);
        // Still one child, because each show replaces the previous banner.
        assertEquals(1, host.getChildCount());
        assertEquals(Gravity.TOP, ((LinearLayout.LayoutParams) host.getChildAt(0).getLayoutParams()).gravity);
        // A null position is placed at the bottom.
        xiaomi.showBanner(activity, "xb-show", "mimo-banner-show", null, listener);
        assertEquals(Gravity.BOTTOM, ((LinearLayout.LayoutParams) host.getChildAt(0).getLayoutParams()).gravity);

        xiaomi.hideBanner();
        assertEquals(0, host.getChildCount());
    }

    @Test
    public void aClickOnTheBannerIsReported() {
        RecordingListener listener = new RecordingListener(xiaomi, "mimo-banner-click");
        initReady();
        xiaomi.loadBanner("xb-click", "mimo-banner-click", 600, 90, listener);
        idle();
        xiaomi.showBanner(activity, "xb-click", "mimo-banner-click", BannerPosition.BOTTOM, listener);

        // The banner container is the host's child, and the clickable view is the container's
        // first child.
        ViewGroup banner = (ViewGroup) BaseAdsAdapter.bannerHost.getChildAt(0);
        assertTrue(banner.getChildAt(0).performClick());
        // A Xiaomi banner reports no shown entry, only loaded and then clicked.
        assertEquals(List.of("loaded xb-click banner", "clicked xb-click banner"), listener.calls);
        // The click also reaches BuguReport as an hp_sdk_ad_clicked event.
        assertEquals(1, reported("hp_sdk_ad_clicked", "xb-click"));
    }

    @Test
    public void fullScreenVideoAndInterstitialOnlyLog() {
        RecordingListener listener = new RecordingListener(xiaomi, "mimo-other");
        initReady();
        xiaomi.loadFullScreenVideo("xo", "mimo-other", listener);
        xiaomi.showFullScreenVideo(activity, "xo", "mimo-other", listener);
        xiaomi.loadInterstitial("xo", "mimo-other", listener);
        xiaomi.showInterstitial(activity, "xo", "mimo-other", listener);
        idle();
        // For Xiaomi, neither kind of ad calls the listener back.
        assertEquals(List.of(), listener.calls);
        // Of the four calls, only the interstitial show logs this text.
        assertEquals(1, logged("Xiaomi showInterstitial."));
    }

    @Test
    public void loadRewardVideoWaitsForTheSdkThenLoads() throws InterruptedException {
        RecordingListener listener = new RecordingListener(xiaomi, "mimo-reward-wait");
        xiaomi.init(activity, "mimo-app", "mimo-key", "Example");
        xiaomi.loadRewardVideo("xr-wait", "mimo-reward-wait", listener);
        idle();
        // Not ready yet, so the reward video load is held.
        assertEquals(List.of(), listener.calls);

        sleepThenIdle(5300);
        assertEquals(List.of("loaded xr-wait rewardVideo"), listener.calls);
        assertTrue(xiaomi.isAdLoaded("mimo-reward-wait"));
    }

    @Test
    public void showRewardVideoPlaysThroughThenLoadsTheNext() {
        RecordingListener listener = new RecordingListener(xiaomi, "mimo-reward-show");
        initReady();
        xiaomi.loadRewardVideo("xr-show", "mimo-reward-show", listener);
        idle();
        xiaomi.showRewardVideo(activity, "xr-show", "mimo-reward-show", listener);
        idle();
        // loaded=false means the ad leaves the cache before shown is reported; after closed, the
        // next load caches a new ad, so isAdLoaded is true again below.
        assertEquals(List.of("loaded xr-show rewardVideo", "shown xr-show rewardVideo loaded=false",
                "videoComplete xr-show rewardVideo", "closed xr-show rewardVideo", "loaded xr-show rewardVideo"), listener.calls);
        assertTrue(xiaomi.isAdLoaded("mimo-reward-show"));
    }

    @Test
    public void aFailedInitEndsTheDeferredLoads() throws InterruptedException {
        RecordingListener listener = new RecordingListener(xiaomi, "mimo-banner-failed-init");
        // An empty app id makes the Mimo SDK init fail.
        xiaomi.init(activity, "", "mimo-key", "Example");
        idle();
        // The adapter records the failure in its static flag, and the SDK stays not ready.
        assertTrue(XiaomiAds.sdkInitFailed);
        assertFalse(MimoSdk.isSdkReady());

        xiaomi.loadBanner("xb-failed-init", "mimo-banner-failed-init", 600, 90, listener);
        // The deferred load still runs after five seconds, logs that the SDK is not ready and
        // never calls the listener.
        sleepThenIdle(5300);
        assertEquals(1, logged("Xiaomi loadBanner sdk is ready: false"));
        assertEquals(List.of(), listener.calls);
    }
}
