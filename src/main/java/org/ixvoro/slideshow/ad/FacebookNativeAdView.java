/*
 * Shows one Facebook native ad in a FrameLayout behind the NatvieAdManagerInterface contract. The
 * constructor inflates the layout and stores its child views; loadAd() then either reuses a cached
 * ad for the placement and binds it at once, or requests a new NativeAd whose
 * FacebookNativeAdListener binds it after the media download. bindAdViews() fills the texts, adds
 * the options view, registers clicks and may cover the ad with a touch-blocking overlay for a
 * configured number of seconds. Load outcomes go to the NativeAdLoadSuccessListener set on the
 * view.
 */
package org.ixvoro.slideshow.ad;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.ixvoro.libnativemanager.NatvieAdManagerInterface;
import org.ixvoro.slideshow.R;

public class FacebookNativeAdView extends FrameLayout implements NatvieAdManagerInterface {
    String logTag = "hhh";
    NativeAd nativeAd;
    NativeAdLayout adLayout;
    TextView advertiserText;
    TextView bodyText;
    TextView socialText;
    TextView extraText;
    TextView ctaText;
    MediaView mediaView;
    RelativeLayout optionsContainer;
    MediaView iconView;
    FrameLayout touchOverlay;
    /**
     * True once an ad is taken from the cache or delivered by onAdLoaded; set false before each
     * new network request.
     */
    boolean success = false;

    public FacebookNativeAdView(Context context, String id) {
        super(context);
        this.context = context;
        placementId = id;
        inflateLayout(R.layout.facebook_ads_layout);
    }

    /**
     * One cache shared by all instances, created on the first fetchAd and written by
     * FacebookNativeAdListener when an ad loads.
     */
    static org.ixvoro.slideshow.ad.NativeAdCache cacheManager;
    CachedNativeAd cachedAd;

    private void fetchAd() {
        try {
            Date now = new Date();

            if (cacheManager == null) {
                cacheManager = new org.ixvoro.slideshow.ad.NativeAdCache();
            }
            cachedAd = cacheManager.getAd(placementId);
            // Reuse needs a cached NativeAd younger than 1,800,000 ms (30 minutes) and not flagged
            // loaded; for example, one cached 1,740,000 ms ago is reused, while one cached
            // 1,860,000 ms ago triggers a new request.
            if (cachedAd != null && cachedAd.getNativeAd() != null && (now.getTime() - cachedAd.getDate().getTime() < 1800000) && !cachedAd.isLoaded()) {
                // On reuse, binding and onSuccess happen synchronously inside loadAd().
                nativeAd = cachedAd.getNativeAd();
                success = true;
                bindAdViews();
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                success = false;
                nativeAd = new NativeAd(context, placementId);
                nativeAd.setAdListener(new FacebookNativeAdListener(this));
                // Request an ad
                nativeAd.loadAd();
            }
        } catch (Exception e) {
            // An exception anywhere in the fetch becomes a single onFail call.
            if (listener != null) {
                listener.onFail();
            }
        }
    }

    /**
     * Called by fetchAd on a cache hit and by FacebookNativeAdListener after the media download;
     * it needs nativeAd set and the inflated views present, and any exception ends it silently
     * partway through.
     */
    void bindAdViews() {
        try {
            // Setting the Text
            advertiserText.setText(nativeAd.getAdvertiserName());
            bodyText.setText(nativeAd.getAdBodyText());
            socialText.setText(nativeAd.getAdSocialContext());
            ctaText.setText(nativeAd.getAdCallToAction());
            ctaText.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

            // Create a AdOptionsView
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adLayout);
            optionsContainer.addView(adOptionsView, 0);

            // Register the icon and CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(iconView);
            clickableViews.add(ctaText);
            // The icon and call-to-action text are the clickable views, while the media and icon
            // views are handed to the SDK to render the ad's media and icon.
            nativeAd.registerViewForInteraction(
                    adLayout,
                    mediaView,
                    iconView,
                    clickableViews);
            // touch overlay blocks clicks for the configured number of seconds
            int delay = AdRateChecker.touchOverlayDelay;
            // touchOverlayDelay is in seconds; for example, 3 shows the overlay and posts
            // HideViewRunnable 3000 ms later.
            if (delay > 0) {
                touchOverlay.setVisibility(View.VISIBLE);
                touchOverlay.setOnTouchListener(new BlockTouchListener(this));
                // new Handler() binds to the calling thread's Looper, so this needs a Looper
                // thread such as the main thread.
                new Handler().postDelayed(new HideViewRunnable(this), delay * 1000);
            } else {
                // With no delay, the overlay is removed and its listener cleared, so touches reach
                // the ad at once.
                touchOverlay.setOnTouchListener(null);
                touchOverlay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    private Context context;
    String placementId;

    public NativeAd getAd() {
        return nativeAd;
    }

    @Override
    public boolean getIsShow() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setBigImageLightShow(boolean isLightShow) {

    }

    @Override
    public boolean getIsSuccess() {
        return success;
    }

    @Override
    public void loadAd() {
        fetchAd();
    }

    org.ixvoro.libnativemanager.NativeAdLoadSuccessListener listener;

    public void setNativeAdLoadSuccessListener(org.ixvoro.libnativemanager.NativeAdLoadSuccessListener listener) {
        this.listener = listener;
    }

    public void unregisterAd() {
        // nativeAd must already be set by loadAd; before that, this throws NullPointerException.
        nativeAd.unregisterView();
    }

    void inflateLayout(int layoutResource) {
        try {
            LayoutInflater inflater = (LayoutInflater) getContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Without an inflater the child view fields stay null, and later bindAdViews calls end
            // in its catch.
            if (inflater != null) {
                inflater.inflate(layoutResource, this, true);
                adLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
                touchOverlay = findViewById(R.id.touch_overlay);
                mediaView = findViewById(R.id.native_ad_media);
                advertiserText = findViewById(R.id.native_ad_title);
                bodyText = findViewById(R.id.native_ad_body);
                socialText = findViewById(R.id.native_ad_social_context);
                extraText = findViewById(R.id.sponsored_label);
                ctaText = findViewById(R.id.native_ad_call_to_action);
                iconView = findViewById(R.id.native_ad_icon);
                optionsContainer = (RelativeLayout) findViewById(R.id.ad_choices_container);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setNextButtonAdManager(NatvieAdManagerInterface nextButtonAdManager) {

    }

    @Override
    public NatvieAdManagerInterface getNextButtonAdManager() {
        return null;
    }

    @Override
    public void hideAd() {

    }

    @Override
    public void showAd() {

    }

    @Override
    public String getClassName() {
        return "fb";
    }
}
