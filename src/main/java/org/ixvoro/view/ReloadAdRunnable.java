package org.ixvoro.view;

import org.ixvoro.sys.log.LogUtil;

/**
 * Posted by scheduleReload. It clears loaded so the layout skips this view, then destroys and
 * drops the current NativeAd and calls fetchAd. Because releaseCachedAd has already emptied the
 * cache entry, fetchAd requests a new ad. Errors, including a null nativeAd, are only logged.
 */
class ReloadAdRunnable implements Runnable {
    final view_fb_native_view adView;

    ReloadAdRunnable(view_fb_native_view google_native_view) {
        this.adView = google_native_view;
    }

    public void run() {
        try {
            this.adView.loaded = false;
            LogUtil.info("FaceBookAdActivity", "reloadAd_start");
            this.adView.nativeAd.destroy();
            this.adView.nativeAd = null;
            this.adView.fetchAd();
            LogUtil.info("FaceBookAdActivity", "reloadAd_end");
        } catch (Exception e) {
            LogUtil.error("FaceBookAdActivity", e.toString());
        } catch (Throwable e2) {
            LogUtil.error("FaceBookAdActivity", e2.toString());
        }
    }
}
