/*
 * Adapters report each ad's life through these calls: a load ends in buguAdsLoaded or
 * buguAdsError, and a shown ad then reports shown, clicked, video complete and closed as they
 * happen.
 */
package com.torvavex.ads.listener;

/**
 * The app's callbacks for its ads. buguAdId is the app's own id of the ad; adType is banner,
 * fullScreenVideo, interstitial or rewardVideo.
 */
public interface IAdsListener {

    void buguAdsLoaded(String buguAdId, String adType);

    void buguAdsShown(String buguAdId, String adType);

    void buguAdsClicked(String buguAdId, String adType);

    void buguAdsClosed(String buguAdId, String adType);

    void buguAdsVideoComplete(String buguAdId, String adType);

    void buguAdsError(String buguAdId, String adType, int code, String message);
}
