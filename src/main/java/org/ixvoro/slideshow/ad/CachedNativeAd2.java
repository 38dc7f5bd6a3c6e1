/*
 * Holds one Google UnifiedNativeAd with its load time and a shown flag, stored by key in
 * NativeAdCache2. Until they are set, loadTime is null and shown is false, and both fields are
 * package-visible.
 */
package org.ixvoro.slideshow.ad;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Date;

public class CachedNativeAd2 {
    private UnifiedNativeAd ad;
    Date loadTime = null;
    boolean shown = false;

    public void setAd(UnifiedNativeAd ad) {
        this.ad = ad;
    }

    public UnifiedNativeAd getAd() {
        return ad;
    }

    public Date getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(Date loadTime) {
        this.loadTime = loadTime;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
