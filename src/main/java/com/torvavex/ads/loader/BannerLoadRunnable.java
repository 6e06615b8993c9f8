/*
 * Runs a deferred banner load on the UI thread, where BannerLoadTask posts it, and skips the load
 * once SDK initialisation has been reported as failed.
 */
package com.torvavex.ads.loader;

class BannerLoadRunnable implements Runnable {
    final BannerLoadTask loadTask;

    BannerLoadRunnable(BannerLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        if (!XiaomiAds.sdkInitFailed) {
            loadTask.outer.loadBanner(loadTask.buguAdId, loadTask.adId, loadTask.width, loadTask.height, loadTask.listener);
        }
    }
}
