/*
 * Runs BuguAdManager under Robolectric with the Bytedance SDK classes on the test class path. It
 * checks the app callbacks, the BuguReport events, the cache through isAdLoaded and the banner
 * host's children. Each test uses its own placement and buguAdId, because the caches are static
 * and setUp does not clear them. Every load is followed by idle(), so the callbacks posted to the
 * main looper have run before the asserts.
 */
package com.torvavex.ads.loader;

import static com.torvavex.ads.loader.RecordingListener.idle;
import static com.torvavex.ads.loader.RecordingListener.logged;
import static com.torvavex.ads.loader.RecordingListener.reported;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.torvavex.ads.bean.BannerPosition;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BuguAdManagerTest {
    private Activity activity;
    private BuguAdManager manager;

    @Before
    public void setUp() {
        // bannerHost is static and would otherwise still point at an earlier test's activity;
        // clearing it makes the first loadBanner here build a new host on this activity.
        BaseAdsAdapter.bannerHost = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new BuguAdManager();
        // Sets the static context before any load.
        manager.init(activity, "bytedance-app", "bytedance-secret", "Example");
    }

    @Test
    public void initKeepsTheActivityForTheLoads() {
        assertSame(activity, BuguAdManager.context);
        assertSame(activity, BaseAdsAdapter.appContext);
        // The init log line begins with this text, followed by appName.
        assertEquals(1, logged("Bytedance init: appId=bytedance-app"));
    }

    @Test
    public void loadBannerRendersAndCachesTheBanner() {
        // The recorder asks isAdLoaded("pb-load") whenever buguAdsShown arrives.
        RecordingListener listener = new RecordingListener(manager, "pb-load");
        manager.loadBanner("bb-load", "pb-load", 320, 50, listener);
        // idle() runs the load and render callbacks posted to the main looper, so the asserts see
        // them.
        idle();
        assertEquals(List.of("loaded bb-load banner"), listener.calls);
        // The success event carries buguAdId=bb-load and status=success among its params.
        assertEquals(1, reported("hp_sdk_ad_load", "bb-load", "status=success"));
        assertTrue(manager.isAdLoaded("pb-load"));
    }

    @Test
    public void showBannerPutsTheBannerAtTheChosenEdge() {
        RecordingListener listener = new RecordingListener(manager, "pb-show");
        manager.loadBanner("bb-show", "pb-show", 320, 50, listener);
        idle();
        // The host is built by the load, so it can only be read after loadBanner.
        LinearLayout host = BaseAdsAdapter.bannerHost;

        manager.showBanner(activity, "bb-show", "pb-show", BannerPosition.TOP, listener);
        idle();
        assertEquals(View.VISIBLE, host.getVisibility());
        // The host holds exactly the rendered view, with the layout params that showBanner set.
        assertSame(manager.bannerView, host.getChildAt(0));
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) manager.bannerView.getLayoutParams();
        assertEquals(Gravity.TOP, lp.gravity);
        // lp.width is the screen width in pixels, taken from DisplayUtil.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, lp.width);
        // performClick returns true only when a click listener ran, and that click reaches the app
        // as clicked.
        assertTrue(manager.bannerView.performClick());
        // loaded=true because a banner stays cached after it is shown, unlike the other kinds of
        // ad.
        assertEquals(List.of("loaded bb-show banner", "shown bb-show banner loaded=true", "clicked bb-show banner"), listener.calls);

        manager.showBanner(activity, "bb-show", "pb-show", BannerPosition.BOTTOM, listener);
        // Still one child, because showBanner clears the host before it adds the view.
        assertEquals(1, host.getChildCount());
        assertEquals(Gravity.BOTTOM, ((LinearLayout.LayoutParams) manager.bannerView.getLayoutParams()).gravity);
        manager.hideBanner();
        // hideBanner empties the host but keeps the banner cached.
        assertEquals(0, host.getChildCount());
    }

    @Test
    public void aRenderFailureDropsTheCachedBannerAndEmptiesTheHost() {
        RecordingListener listener = new RecordingListener(manager, "pb-render");
        manager.loadBanner("bb-render", "pb-render", 320, 50, listener);
        idle();
        // The first banner is on screen, so the failure has a child to remove.
        manager.showBanner(activity, "bb-render", "pb-render", BannerPosition.BOTTOM, listener);

        // The same ids again, now with a size of 0 by 0; the test depends on that size failing to
        // render with code 1002.
        manager.loadBanner("bb-render", "pb-render", 0, 0, listener);
        idle();
        // Only the last call is checked, because the earlier load already recorded loaded.
        assertEquals("error bb-render banner 1002", listener.calls.get(listener.calls.size() - 1));
        assertEquals(1, reported("hp_sdk_ad_load", "bb-render", "status=failed"));
        // The failure removes pb-render from the cache, so it no longer counts as loaded.
        assertFalse(manager.isAdLoaded("pb-render"));
        assertEquals(0, BaseAdsAdapter.bannerHost.getChildCount());
    }

    @Test
    public void anEmptyBannerListIsReportedAsError10086() {
        RecordingListener listener = new RecordingListener(manager, "pb-empty");
        // Calls the load listener directly with an empty list and makes no SDK load, so no idle is
        // needed.
        new BannerLoadListener(manager, "pb-empty", "bb-empty", listener, 320, 50).onNativeExpressAdLoad(Collections.emptyList());
        assertEquals(List.of("error bb-empty banner 10086"), listener.calls);
    }

    /**
     * Loads an ad, shows it once it is cached, and checks that the next one is cached after it.
     */
    private void loadAndShow(String placementId, Runnable load, Runnable show) {
        load.run();
        idle();
        assertTrue(manager.isAdLoaded(placementId));
        show.run();
        idle();
        // True again because closing the shown ad starts the next load, and idle() has already
        // finished it.
        assertTrue(manager.isAdLoaded(placementId));
    }

    @Test
    public void fullScreenVideoPlaysThroughThenLoadsTheNext() {
        RecordingListener listener = new RecordingListener(manager, "pf");
        loadAndShow("pf", () -> manager.loadFullScreenVideo("bf", "pf", listener),
                () -> manager.showFullScreenVideo(activity, "bf", "pf", listener));
        // loaded=false in the shown entry means the ad left the cache before shown was reported;
        // the last loaded comes from the load that follows closed.
        assertEquals(List.of("loaded bf fullScreenVideo", "shown bf fullScreenVideo loaded=false", "videoComplete bf fullScreenVideo",
                "closed bf fullScreenVideo", "loaded bf fullScreenVideo"), listener.calls);
    }

    @Test
    public void interstitialIsShownThenDismissedThenLoadsTheNext() {
        RecordingListener listener = new RecordingListener(manager, "pi");
        loadAndShow("pi", () -> manager.loadInterstitial("bi", "pi", listener),
                () -> manager.showInterstitial(activity, "bi", "pi", listener));
        // An interstitial has no videoComplete: it goes shown, then closed, then the next load.
        assertEquals(List.of("loaded bi interstitial", "shown bi interstitial loaded=false", "closed bi interstitial",
                "loaded bi interstitial"), listener.calls);
    }

    @Test
    public void rewardVideoPlaysThroughThenLoadsTheNext() {
        RecordingListener listener = new RecordingListener(manager, "pr");
        loadAndShow("pr", () -> manager.loadRewardVideo("br", "pr", listener),
                () -> manager.showRewardVideo(activity, "br", "pr", listener));
        assertEquals(List.of("loaded br rewardVideo", "shown br rewardVideo loaded=false", "videoComplete br rewardVideo",
                "closed br rewardVideo", "loaded br rewardVideo"), listener.calls);
    }
}
