/*
 * Mutable record pairing a Facebook native ad with a date and a loaded flag, stored by
 * NativeAdCache.
 */
package org.ixvoro.slideshow.ad;

import com.facebook.ads.NativeAd;

import java.util.Date;

public class CachedNativeAd {
    private NativeAd nativeAd;
    /**
     * Package-visible fields, so classes in this package can read them without the getters.
     */
    Date date = null;
    boolean loaded = false;

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
