/*
 * In each test the failure comes from an empty placement id: the Xiaomi load fails with 10086 and
 * the Bytedance load with 1001. A test waits a little longer than the retry delay, ten seconds for
 * Xiaomi and five for Bytedance. It then expects exactly one retry event and a second, identical
 * error.
 */
package com.torvavex.ads.loader;

import static com.torvavex.ads.loader.RecordingListener.idle;
import static com.torvavex.ads.loader.RecordingListener.reported;
import static com.torvavex.ads.loader.RecordingListener.sleepThenIdle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.torvavex.ads.bean.BannerPosition;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * Loads that fail and are retried. A failure is retried for good, so these tests leave retry
 * timers running: surefire runs each test class in a JVM of its own, and each test here looks only
 * at its own ids.
 */
@RunWith(RobolectricTestRunner.class)
public class RetryTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Idles after init so that MimoSdk is ready and loads start at once instead of being deferred.
     */
    private XiaomiAds readyXiaomi() {
        XiaomiAds xiaomi = new XiaomiAds();
        xiaomi.init(activity, "mimo-app", "mimo-key", "Example");
        idle();
        return xiaomi;
    }

    /**
     * No idle is needed, because init creates the TTAdNative synchronously.
     */
    private BuguAdManager bytedance() {
        BuguAdManager manager = new BuguAdManager();
        manager.init(activity, "bytedance-app", "bytedance-secret", "Example");
        return manager;
    }

    @Test
    public void aFailedXiaomiBannerEmptiesTheHostAndIsRetriedWithTheSameSize() throws InterruptedException {
        XiaomiAds xiaomi = readyXiaomi();
        RecordingListener listener = new RecordingListener(xiaomi, "");
        // The empty placement makes this load fail with 10086.
        xiaomi.loadBanner("xb-fail", "", 600, 90, listener);
        // A view is put into the host by hand so that the test can see the failure empty it.
        BaseAdsAdapter.bannerHost.addView(new View(activity));
        idle();
        // callsFor filters by buguAdId because the same listener also records xb-ok below.
        assertEquals(List.of("error xb-fail banner 10086"), listener.callsFor("xb-fail"));
        assertEquals(1, reported("hp_sdk_ad_load", "xb-fail", "status=failed"));
        assertEquals(0, BaseAdsAdapter.bannerHost.getChildCount());
        assertFalse(xiaomi.isAdLoaded(""));

        // Another banner is shown before the retry runs, so the retry finds the host visible.
        xiaomi.loadBanner("xb-ok", "mimo-banner-ok", 600, 90, listener);
        // idle() lets xb-ok load before it is shown.
        idle();
        xiaomi.showBanner(activity, "xb-ok", "mimo-banner-ok", BannerPosition.BOTTOM, listener);
        // Ten-second retry delay plus 300 ms; the retry fails again and reports the same error.
        sleepThenIdle(10300);
        assertEquals(1, reported("hp_sdk_ad_retry_toload", "xb-fail"));
        assertEquals(List.of("error xb-fail banner 10086", "error xb-fail banner 10086"), listener.callsFor("xb-fail"));
        assertEquals(600, xiaomi.adWidth);
        assertEquals(90, xiaomi.adHeight);
    }

    @Test
    public void aFailedXiaomiRewardVideoIsRetriedAfterTenSeconds() throws InterruptedException {
        XiaomiAds xiaomi = readyXiaomi();
        RecordingListener listener = new RecordingListener(xiaomi, "");
        xiaomi.loadRewardVideo("xr-fail", "", listener);
        // idle() runs the first failure at once, before any retry.
        idle();
        assertEquals(List.of("error xr-fail rewardVideo 10086"), listener.callsFor("xr-fail"));

        // Same ten-second delay for a reward video as for a banner.
        sleepThenIdle(10300);
        assertEquals(1, reported("hp_sdk_ad_retry_toload", "xr-fail"));
        assertEquals(List.of("error xr-fail rewardVideo 10086", "error xr-fail rewardVideo 10086"), listener.callsFor("xr-fail"));
    }

    @Test
    public void aBytedanceBannerLoadErrorDropsTheCacheEmptiesTheHostAndIsRetried() throws InterruptedException {
        BuguAdManager manager = bytedance();
        RecordingListener listener = new RecordingListener(manager, "");
        manager.loadBanner("bb-ok", "pb-ok", 320, 50, listener);
        idle();
        manager.showBanner(activity, "bb-ok", "pb-ok", BannerPosition.BOTTOM, listener);
        // Copies pb-ok's ad under the empty id, so the failing load has a cached entry to remove;
        // isAdLoaded("") below shows that it was removed.
        BuguAdManager.bannerAds.put("", BuguAdManager.bannerAds.get("pb-ok"));

        manager.loadBanner("bb-fail", "", 320, 50, listener);
        idle();
        assertEquals(1, reported("hp_sdk_ad_load", "bb-fail", "status=failed"));
        // Bytedance reports a load error for an empty placement as 1001.
        assertEquals(List.of("error bb-fail banner 1001"), listener.callsFor("bb-fail"));
        assertFalse(manager.isAdLoaded(""));
        assertEquals(0, BaseAdsAdapter.bannerHost.getChildCount());

        // Five-second retry delay plus 300 ms.
        sleepThenIdle(5300);
        assertEquals(1, reported("hp_sdk_ad_retry_toload", "bb-fail"));
        assertEquals(List.of("error bb-fail banner 1001", "error bb-fail banner 1001"), listener.callsFor("bb-fail"));
    }

    /**
     * A load with an empty placement reports the error, then a retry event and the same error again.
     */
    private void bytedanceLoadIsRetried(String buguAdId, String adType, BiConsumer<BuguAdManager, RecordingListener> load)
            throws InterruptedException {
        BuguAdManager manager = bytedance();
        RecordingListener listener = new RecordingListener(manager, "");
        load.accept(manager, listener);
        idle();
        // The first idle runs the failed load's callback, and the sleep then waits for the retry.
        sleepThenIdle(5300);
        assertEquals(1, reported("hp_sdk_ad_retry_toload", buguAdId));
        String error = "error " + buguAdId + " " + adType + " 1001";
        // The whole calls list can be compared because this listener only records this one load.
        assertEquals(List.of(error, error), listener.calls);
    }

    @Test
    public void aBytedanceFullScreenVideoLoadErrorIsRetriedAfterFiveSeconds() throws InterruptedException {
        bytedanceLoadIsRetried("bf-fail", "fullScreenVideo", (manager, listener) -> manager.loadFullScreenVideo("bf-fail", "", listener));
    }

    @Test
    public void aBytedanceRewardVideoLoadErrorIsRetriedAfterFiveSeconds() throws InterruptedException {
        bytedanceLoadIsRetried("br-fail", "rewardVideo", (manager, listener) -> manager.loadRewardVideo("br-fail", "", listener));
    }
}
