/*
 * Turns the Mimo SDK's callbacks for one banner load into report events and into calls on the
 * shared XiaomiAds.adsListener. On success it records the adapter's current banner worker under
 * adId in the static bannerWorkers map that isAdLoaded reads. On failure it drops that entry,
 * empties the banner host, reports the error and schedules a BannerRetryTask that reloads the same
 * ids ten seconds later.
 */
package com.torvavex.ads.loader;

import com.torvavex.ads.api.BuguReport;
import com.torvavex.ads.util.AdLog;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

public class BannerAdListener implements MimoAdListener {

    final XiaomiAds outer;

    /**
     * adId keys bannerWorkers and is reused by the retry, while buguAdId tags every report.
     */
    String buguAdId, adId;

    public BannerAdListener(XiaomiAds outer, String buguAdId, String adId) {
        this.outer = outer;
        this.buguAdId = buguAdId;
        this.adId = adId;
    }

    @Override
    public void onStimulateSuccess() {
        AdLog.debug("Xiaomi showBanner onStimulateSuccess");
    }

    @Override
    public void onAdLoaded(int size) {
        AdLog.info("Xiaomi BannerAds load success");
        Map eventBody = new HashMap();
        eventBody.put("adType", "banner");
        eventBody.put("platform", "xiaomi");
        eventBody.put("status", "success");
        eventBody.put("buguAdId", buguAdId);
        // The map is made on the first successful load, so it stays null until then, and later
        // uses check for that.
        if (XiaomiAds.bannerWorkers == null) {
            XiaomiAds.bannerWorkers = new ConcurrentHashMap();
        }
        // Records whatever worker the adapter holds at this moment, and isAdLoaded(adId) then
        // stays true until a failure removes it.
        if (XiaomiAds.bannerWorkers != null && outer.bannerWorker != null) {
            XiaomiAds.bannerWorkers.put(adId, outer.bannerWorker);
        }
        BuguReport.sendCustomEvent(XiaomiAds.appContext, "hp_sdk_ad_load", eventBody);
        if (XiaomiAds.adsListener != null) {
            XiaomiAds.adsListener.buguAdsLoaded(buguAdId, "banner");
        }
    }

    @Override
    public void onAdPresent() {
        AdLog.debug("Xiaomi showBanner onAdPresent");
    }

    @Override
    public void onAdClick() {
        AdLog.debug("Xiaomi showBanner onAdClick");
        Map eventBody = new HashMap();
        eventBody.put("adType", "banner");
        eventBody.put("buguAdId", buguAdId);
        eventBody.put("platform", "xiaomi");
        BuguReport.sendCustomEvent(XiaomiAds.appContext, "hp_sdk_ad_clicked", eventBody);
        if (XiaomiAds.adsListener != null) {
            XiaomiAds.adsListener.buguAdsClicked(buguAdId, "banner");
        }
    }

    @Override
    public void onAdDismissed() {
        AdLog.debug("Xiaomi showBanner onAdDismissed");
        if (XiaomiAds.adsListener != null) {
            XiaomiAds.adsListener.buguAdsClosed(buguAdId, "banner");
        }
    }

    @Override
    public void onAdFailed(String msg) {
        // The SDK gives only a message, so every failure reports this one fixed code.
        int errorCode = 10086;
        AdLog.error("Xiaomi loadBannerAd failed errCode:" + errorCode + ", message:" + msg);
        Map eventBody = new HashMap();
        eventBody.put("adType", "banner");
        eventBody.put("platform", "xiaomi");
        eventBody.put("status", "failed");
        eventBody.put("buguAdId", buguAdId);
        eventBody.put("message", "errCode:" + errorCode + ", message:" + msg);
        BuguReport.sendCustomEvent(XiaomiAds.appContext, "hp_sdk_ad_load", eventBody);
        if (XiaomiAds.bannerWorkers != null) {
            XiaomiAds.bannerWorkers.remove(adId);
        }
        XiaomiAds.bannerHost.removeAllViews();
        if (XiaomiAds.adsListener != null) {
            XiaomiAds.adsListener.buguAdsError(buguAdId, "banner", errorCode, msg);
        }
        // A new Timer fires once after 10000 ms, and if that reload fails too, its own listener
        // schedules another, so retries can repeat every ten seconds.
        new Timer().schedule(new BannerRetryTask(this), 10000);
    }
}
