/*
 * Holds one cached NativeAd with a timestamp and a ready flag. They start as null, null and false,
 * and are changed only through the setters, which do no checks.
 */
package org.ixvoro.libnativemanager.cache;

import com.facebook.ads.NativeAd;

import java.util.Date;

public class CachedAd {

    NativeAd nativeAd = null;
    Date timestamp = null;
    boolean ready = false;

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
