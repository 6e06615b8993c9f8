/*
 * Shows the order of calls an app follows: init each adapter in onCreate, start the loads, then
 * show each ad from buguAdsLoaded once it is cached. Both adapters load a new ad after a show and
 * call buguAdsLoaded again, so without the two flags each ad would be shown over and over. The
 * other callbacks only print.
 */
package com.torvavex.ads.example;

import android.app.Activity;
import android.os.Bundle;

import com.torvavex.ads.bean.BannerPosition;
import com.torvavex.ads.listener.IAdsListener;
import com.torvavex.ads.loader.BuguAdManager;
import com.torvavex.ads.loader.XiaomiAds;

/**
 * An app's Activity that uses both adapters: a Xiaomi banner at the bottom and a Bytedance reward
 * video, each shown once when it first loads.
 */
public class ExampleActivity extends Activity implements IAdsListener {
    private final XiaomiAds xiaomiAds = new XiaomiAds();
    private final BuguAdManager bytedanceAds = new BuguAdManager();
    private boolean bannerShown, rewardVideoShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Mimo SDK may become ready later than this call; loads made before then are held,
        // which is why ExampleRun waits.
        xiaomiAds.init(this, "example-mimo-app", "example-mimo-key", "Example");
        bytedanceAds.init(this, "example-bytedance-app", "example-bytedance-secret", "Example");
        // buguAdId is the app's own name for the ad, and the second id is the SDK placement, which
        // showBanner has to repeat.
        xiaomiAds.loadBanner("home-banner", "mimo-banner-1", 600, 90, this);
        bytedanceAds.loadRewardVideo("level-reward", "bytedance-reward-1", this);
    }

    @Override
    public void buguAdsLoaded(String buguAdId, String adType) {
        System.out.println("buguAdsLoaded " + buguAdId + " " + adType);
        // adType is matched against the strings the adapters send, here banner and rewardVideo.
        if ("banner".equals(adType) && !bannerShown) {
            bannerShown = true;
            // Passes on the buguAdId from the callback; the placement has to be the same one that
            // was loaded.
            xiaomiAds.showBanner(this, buguAdId, "mimo-banner-1", BannerPosition.BOTTOM, this);
        } else if ("rewardVideo".equals(adType) && !rewardVideoShown) {
            rewardVideoShown = true;
            // Reached only after the reward video is cached, so cached finds the ad.
            bytedanceAds.showRewardVideo(this, buguAdId, "bytedance-reward-1", this);
        }
    }

    @Override
    public void buguAdsShown(String buguAdId, String adType) {
        System.out.println("buguAdsShown " + buguAdId + " " + adType);
    }

    @Override
    public void buguAdsClicked(String buguAdId, String adType) {
        System.out.println("buguAdsClicked " + buguAdId + " " + adType);
    }

    @Override
    public void buguAdsClosed(String buguAdId, String adType) {
        System.out.println("buguAdsClosed " + buguAdId + " " + adType);
    }

    @Override
    public void buguAdsVideoComplete(String buguAdId, String adType) {
        System.out.println("buguAdsVideoComplete " + buguAdId + " " + adType);
    }

    @Override
    public void buguAdsError(String buguAdId, String adType, int code, String message) {
        System.out.println("buguAdsError " + buguAdId + " " + adType + " " + code + " " + message);
    }
}
