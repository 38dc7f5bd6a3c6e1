/*
 * Receives the result of a fresh NativeAd request started by fetchAd. On load it binds the ad with
 * inflateAd and adds an AdChoices badge once. It then sets the view's loaded flag and tells both
 * success listeners. On error it tells both listeners the load failed. inflateAd installs an
 * AdClickListener on the ad, so later clicks on this ad go there instead of here.
 */
package org.ixvoro.view;

import android.util.Log;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

import org.ixvoro.libnativemanager.R;
import org.ixvoro.sys.log.LogUtil;

class AdLoadListener implements NativeAdListener {
    final view_fb_native_view adView;

    AdLoadListener(view_fb_native_view google_native_view) {
        this.adView = google_native_view;
    }

    public void onAdLoaded(Ad ad) {
        RelativeLayout rel;
        try {
            // The identity check drops callbacks from an ad that is no longer the view's current
            // one, for example after a reload replaced it.
            if (this.adView.nativeAd != null && this.adView.nativeAd == ad) {
                LogUtil.debug("FaceBookAdActivity", "onAdLoaded");
                // Clears any earlier binding before inflateAd registers the views again.
                this.adView.nativeAd.unregisterView();
                this.adView.inflateAd(this.adView.nativeAd, this.adView.bigAdLayout, this.adView.context);
                // The badge is created only once per view, so a reloaded ad keeps the badge
                // already attached.
                if (this.adView.adChoicesView == null) {
                    this.adView.adChoicesView = new AdChoicesView(this.adView.context, this.adView.nativeAd, true);
                    rel = null;
                    try {
                        // A dedicated ly_adchoices container is used when the layout has one.
                        // Otherwise the badge goes into bigAdLayout, aligned right.
                        if (this.adView.findViewById(R.id.ly_adchoices) != null) {
                            rel = (RelativeLayout) this.adView.findViewById(R.id.ly_adchoices);
                        }
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        if (rel != null) {
                            rel.addView(this.adView.adChoicesView, 0);
                        } else {
                            this.adView.bigAdLayout.addView(this.adView.adChoicesView, lp);
                        }
                    } catch (Exception e3) {
                        // If adding fails, the badge is added at index 0 of bigAdLayout without
                        // the layout params.
                        this.adView.bigAdLayout.addView(this.adView.adChoicesView, 0);
                    } catch (Throwable th2) {
                        this.adView.bigAdLayout.addView(this.adView.adChoicesView, 0);
                    }
                }
                this.adView.nativeAd.setOnTouchListener(new AdOverlayTouchListener(this));
                // getIsSuccess returns this flag, and the layout checks it before showing this
                // view.
                this.adView.loaded = true;
                if (this.adView.loadSuccessListener != null) {
                    this.adView.loadSuccessListener.onSuccess();
                }
                if (this.adView.loadSuccessListenerForLayout != null) {
                    this.adView.loadSuccessListenerForLayout.onSuccess();
                }
            }
        } catch (Exception e) {
            // A failure here is only logged, so neither onSuccess nor onFail is called for this
            // load.
            LogUtil.error("FaceBookAdActivity", e.toString());
        } catch (Throwable e2) {
            LogUtil.error("FaceBookAdActivity", e2.toString());
        }
    }

    public void onAdClicked(Ad ad) {
        if (this.adView.cachedAd != null) {
            this.adView.cachedAd.setReady(true);
        }
        this.adView.reloadAfterClick(this.adView.getClassName(), this.adView.adState);
    }

    public void onLoggingImpression(Ad ad) {
    }

    public void onError(Ad arg0, AdError arg1) {
        Log.d("FaceBookAdActivity", "onError");
        // Both listeners get onFail, and loaded is left unchanged.
        if (this.adView.loadSuccessListener != null) {
            this.adView.loadSuccessListener.onFail();
        }
        if (this.adView.loadSuccessListenerForLayout != null) {
            this.adView.loadSuccessListenerForLayout.onFail();
        }
    }

    public void onMediaDownloaded(Ad ad) {
    }
}
