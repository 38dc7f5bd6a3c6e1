/*
 * Loads an AdMob unified native ad for one ad unit and shows it inside this frame. loadAd hands
 * the SDK's results to AdmobLoadedListener and AdmobNativeListener. bindNativeAd fills a
 * UnifiedNativeAdView's asset views from the ad, and requestAd swaps the frame's content for
 * adView. pendingView is inflated up front, so a view exists to bind into before any ad arrives.
 * Only exceptions thrown while building or starting the request reach the load listener from here.
 */
package org.ixvoro.slideshow.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.ixvoro.libnativemanager.NativeAdLoadSuccessListener;
import org.ixvoro.slideshow.R;

/**
 * AdMob native ad for the download dialog: the ad is bound into a waiting view, which then
 * replaces the one shown in this frame.
 */
public class AdmobNaitveDownloadAd extends FrameLayout {
    private final String unitId;
    /**
     * The view requestAd puts in the frame; while it is null, requestAd leaves the frame empty.
     */
    UnifiedNativeAdView adView;
    UnifiedNativeAdView pendingView;
    NativeAdLoadSuccessListener loadListener;

    public AdmobNaitveDownloadAd(Context context, String unitId) {
        super(context);
        this.unitId = unitId;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the view has no parent yet and can later be added to a
        // frame.
        pendingView = (UnifiedNativeAdView) inflater.inflate(R.layout.admob_app_install_ad_newpager_0id, null);
    }

    public void setLoadListener(NativeAdLoadSuccessListener loadListener) {
        this.loadListener = loadListener;
    }

    public void loadAd() {
        try {
            AdLoader adLoader = new AdLoader.Builder(getContext(), unitId)
                    .forUnifiedNativeAd(new AdmobLoadedListener(this))
                    .withAdListener(new AdmobNativeListener(this))
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            if (loadListener != null) {
                loadListener.onFail();
            }
        }
    }

    /**
     * Puts the bound ad view into this frame in place of the one shown before.
     */
    void requestAd() {
        // Cleared first, so the frame holds at most one ad view.
        removeAllViews();
        if (adView != null) {
            // A view that still has a parent cannot be added again, so it is detached first; the
            // cast expects that parent to be a FrameLayout.
            if (adView.getParent() != null) {
                ((FrameLayout) adView.getParent()).removeView(adView);
            }
            addView(adView);
        }
    }

    void bindNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView view) {
        // Asset views are registered with the ad view before setNativeAd, which is the order the
        // SDK needs to track clicks and impressions on them.
        view.setMediaView((MediaView) view.findViewById(R.id.ad_media));
        view.setHeadlineView(view.findViewById(R.id.headlineText));
        view.setBodyView(view.findViewById(R.id.bodyText));
        view.setCallToActionView(view.findViewById(R.id.callToAction));
        view.setIconView(view.findViewById(R.id.iconImage));

        ((TextView) view.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the body's space, so the other assets stay in place when an ad has
            // no body.
            view.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            view.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) view.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            view.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            view.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) view.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            // GONE, unlike the body and the call to action, gives up the icon's space when the ad
            // has no icon.
            view.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) view.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            view.getIconView().setVisibility(View.VISIBLE);
        }
        // Called last, after every asset view is registered and filled.
        view.setNativeAd(nativeAd);
    }
}
