/*
 * Shows an AdMob unified native ad for the placement id oid. requestAd first reuses a cached,
 * unshown ad from the shared NativeAdCache2 if it is young enough. Otherwise it sends an AdLoader
 * request whose listener objects receive this view. The constructors choose an ad layout by
 * ADState and size its container from the screen width in dp. showAd makes the view visible and
 * attaches the inflated ad view into adFrame once. Attaching marks the cache entry as shown, so
 * later requests skip it. releaseResources clears the images and destroys the ad view.
 */
package org.ixvoro.slideshow.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.Date;

import org.ixvoro.libnativemanager.NatvieAdManagerInterface;
import org.ixvoro.libnativemanager.NativeAdLoadSuccessListener;
import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.useless.IAd;
import org.ixvoro.sys.marker.ScreenUtils;

public class view_admob_native_adapter_view extends FrameLayout implements NatvieAdManagerInterface, IAd {
    NativeAdLoadSuccessListener nativeAdLoadSuccessListener;

    /**
     * Used both as the cache key and as the ad unit id passed to AdLoader.Builder.
     */
    String oid = "home_top_native";
    /**
     * Reported by getIsSuccess. requestAd sets it to true on a cache hit.
     */
    boolean adLoaded = false;
    private Context context;
    UnifiedNativeAdView adView;
    private Handler handler = new Handler();
    boolean loadedFromCache = false;
    /**
     * Static, so every instance shares the same NativeAdCache2 singleton reference.
     */
    static NativeAdCache2 adCache;
    CachedNativeAd2 cachedAd;

    private TextView adLabel;
    private RelativeLayout rootLayout;
    private ImageView iconImage;
    private TextView headlineText;
    private TextView bodyText;
    private ImageView mainImage;
    private View badgeView;

    private FrameLayout adFrame, hiddenFrame;

    /**
     * Sizes in dp used by updateLayoutSize. The container width is screenWidth minus
     * horizontalMargin, and its height is half of that plus extraHeight.
     */
    private int bodyHeight = 180, extraHeight = 18, contentWidth = 320, horizontalMargin = 78, screenWidth = 320;
    private Bitmap firstBitmap, secondBitmap;
    NatvieAdManagerInterface nextButtonAdManager;


    /**
     * Set by attachAd so the ad view is added to the hierarchy at most once per instance.
     */
    boolean attached = false;

    @Override
    public void doSomethiing() {
    }

    @Override
    public String getClassName() {
        return "view_admob_native_view";
    }

    @Override
    public boolean getIsShow() {
        // Reflects only this view's own visibility flag, not whether its parents are shown.
        return getVisibility() == VISIBLE;
    }

    @Override
    public boolean getIsSuccess() {
        return adLoaded;
    }

    @Override
    public NatvieAdManagerInterface getNextButtonAdManager() {
        return nextButtonAdManager;
    }


    @Override
    public void loadAd() {
        requestAd();
    }

    @Override
    public void rest() {

    }

    @Override
    public void setBigImageLightShow(boolean isShow) {

    }

    public void setNativeAdLoadSuccessListener(NativeAdLoadSuccessListener nativeAdLoadSuccessListener) {
        this.nativeAdLoadSuccessListener = nativeAdLoadSuccessListener;
    }

    @Override
    public void setNextButtonAdManager(NatvieAdManagerInterface ad) {
        nextButtonAdManager = ad;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    /**
     * The XML constructor leaves adState at its HOMETOP initial value, so initViews inflates the
     * HOMETOP layout.
     */
    public view_admob_native_adapter_view(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initViews();
    }

    public view_admob_native_adapter_view(final Context context, String oid, ADState state) {
        super(context);
        // adState must be set before initViews, because initViews picks the ad layout from it.
        this.adState = state;
        this.context = context;
        setOid(oid);

        initViews();
    }

    /**
     * Inflates the frame layout into this view. The native ad layout is inflated with no parent
     * and stays detached until attachAd adds it.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ad_content_detail_new, this, true);

        adFrame = (FrameLayout) findViewById(R.id.adFrame);
        hiddenFrame = (FrameLayout) findViewById(R.id.hiddenFrame);
        // hiddenFrame is collapsed and not used again in this class.
        hiddenFrame.setVisibility(GONE);

        // Any ADState not matched by these branches falls through to the same layout as HOMETOP.
        if (adState == ADState.HOMETOP) {
            adView = (UnifiedNativeAdView) inflater.inflate(R.layout.admob_app_install_ad_newpager_0id,
                    null);
        } else if (adState == ADState.SHARE) {
            adView = (UnifiedNativeAdView) inflater.inflate(R.layout.admob_app_install_ad_newpager_1id,
                    null);
        } else if (adState == ADState.BACK) {
            adView = (UnifiedNativeAdView) inflater.inflate(R.layout.admob_app_install_ad_newpager,
                    null);
        } else if (adState == ADState.SAVE) {

            adView = (UnifiedNativeAdView) inflater.inflate(R.layout.admob_app_install_ad_newpager_0idsave,
                    null);
            // SAVE drops the extra height and side margin, so the container spans the full screen
            // width. For example, 360dp gives a 360 by 180dp box.
            extraHeight = 0;
            horizontalMargin = 0;
        }else if (adState==ADState.GIFT){
            adView = (UnifiedNativeAdView) inflater.inflate(R.layout.admob_gift_home_ad,
                    null);
        }else {
            adView = (UnifiedNativeAdView) inflater.inflate(R.layout.admob_app_install_ad_newpager_0id,
                    null);
        }

        // These lookups go through adView, not this view, because the ad layout is not attached
        // yet.
        rootLayout = (RelativeLayout) adView.findViewById(R.id.rootLayout);
        headlineText = (TextView) adView.findViewById(R.id.headlineText);
        iconImage = (ImageView) adView.findViewById(R.id.iconImage);
        bodyText = (TextView) adView.findViewById(R.id.bodyText);
        mainImage = (ImageView) adView.findViewById(R.id.mainImage);
        badgeView = (ImageView) adView.findViewById(R.id.badgeView);
        adLabel = (TextView) adView.findViewById(R.id.adLabel);

        // Must run after adView is inflated, since updateLayoutSize finds the container inside it.
        updateLayoutSize();
    }

    public view_admob_native_adapter_view(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initViews();

    }


    /**
     * Either binds a cached ad at once or starts an asynchronous load. Any exception during this
     * is swallowed, leaving adLoaded unchanged.
     */
    public void requestAd() {
        Log.d("admobAdapter", "loadAd");

        try {
            Date now = new Date();
            adCache = NativeAdCache2.getInstance();
            // The cached entry is kept in cachedAd so that attachAd can mark it as shown later on.
            cachedAd = adCache.get(oid);

            // reuse a cached ad younger than 30 minutes that has not been shown yet
            if (cachedAd != null && cachedAd.getAd() != null
                    && now.getTime() - cachedAd.getLoadTime().getTime() < 1800000L && !cachedAd.isShown()) {

                // On a cache hit the ad is bound synchronously into the detached adView. Showing
                // it still needs showAd.
                bindNativeAd(cachedAd.getAd(), adView);

                loadedFromCache = true;
                adLoaded = true;

                // On a cache hit the success callback fires before requestAd returns. On the
                // network path this method does not call it.
                if (nativeAdLoadSuccessListener != null) {
                    nativeAdLoadSuccessListener.onSuccess();
                }


            } else {

                // A network load leaves cachedAd holding whatever entry the cache returned
                // (possibly null), which attachAd will later mark shown.
                loadedFromCache = false;

                final AdLoader.Builder builder = new AdLoader.Builder(context, oid);

                // AdmobNativeAdListener gets a reference to this view to receive the loaded
                // unified native ad.
                builder.forUnifiedNativeAd(new AdmobNativeAdListener(this));

                // Video ads start muted.
                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();

                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();

                builder.withNativeAdOptions(adOptions);

                // AdmobLoadListener receives load events for this view.
                final AdLoader adLoader = builder.withAdListener(new AdmobLoadListener(this)).build();

                adLoader.loadAd(new AdRequest.Builder().build());

            }
        } catch (Exception e) {

        }
    }


    /**
     * Example: a 360dp screen with the default 78dp margin gives contentWidth 282 and bodyHeight
     * 141, so the container is 159dp tall (141 + 18), converted to pixels.
     */
    public void updateLayoutSize() {
        container = (ViewGroup) adView.findViewById(R.id.container);
        screenWidth = ScreenUtils.getScreenWidthDp(context);

        contentWidth = screenWidth - horizontalMargin;
        bodyHeight = contentWidth / 2;

        ViewGroup.LayoutParams lp = container.getLayoutParams();
        // Existing layout params keep their width and only the height changes. New params also
        // take contentWidth as the width.
        if (lp != null) {
            lp.height = ScreenUtils.dip2px(context, bodyHeight + extraHeight);
        } else {
            lp = new ViewGroup.LayoutParams(ScreenUtils.dip2px(context, contentWidth), ScreenUtils.dip2px(context,
                    bodyHeight + extraHeight));
        }

        // Setting the params back is what makes the container pick up the new height.
        container.setLayoutParams(lp);
    }

    /**
     * Adds the inflated ad view into adFrame, or directly into this view, with full width and
     * wrapped height. It does nothing once attached is set.
     */
    public void attachAd() {

        try {

            if (adView == null) return;
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (attached) return;
            adFrame.removeAllViews();
            if (adFrame != null) {
                adFrame.addView(adView, lp);
            } else {
                addView(adView, lp);
            }

            // Marking the entry shown makes requestAd's cache check reject it, so one cached ad is
            // displayed only once.
            if (cachedAd != null) {
                cachedAd.setShown(true);
            }

            adView.setVisibility(VISIBLE);
            adView.invalidate();
            // Set last, so an exception before this point lets a later showAd call try to attach
            // again.
            attached = true;

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void showAd() {
        setVisibility(VISIBLE);
        attachAd();
    }


    @Override
    public void hideAd() {
        // INVISIBLE keeps the view's layout space, so surrounding content does not shift when the
        // ad hides.
        setVisibility(INVISIBLE);
    }

    /**
     * Initial value for the XML constructors; only the ADState constructor changes it.
     */
    private ADState adState = ADState.HOMETOP;
    private ViewGroup container;

    /**
     * Image views are cleared before the bitmaps are recycled, so they never draw a recycled
     * bitmap. destroy failures are ignored.
     */
    public void releaseResources() {

        iconImage.setImageBitmap(null);
        mainImage.setImageBitmap(null);

        if (firstBitmap != null && !firstBitmap.isRecycled()) {
            firstBitmap.recycle();
            firstBitmap = null;
        }
        if (secondBitmap != null && !secondBitmap.isRecycled()) {
            secondBitmap.recycle();
            secondBitmap = null;
        }

        try {
            if (adView != null) adView.destroy();
        } catch (Throwable t) {
        }

    }

    /**
     * The adView parameter shadows the field. Asset views are registered and filled first, and
     * setNativeAd is called last so the SDK sees the finished view.
     */
    final void bindNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        nativeAd.getExtras();

        // The label is looked up from the field set in initViews, not from the adView passed in.
        adLabel.setVisibility(View.GONE);

        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        // set the media view in the ad view
        adView.setMediaView(mediaView);
        mediaView.setVisibility(VISIBLE);

        // set the other ad view
        adView.setHeadlineView(adView.findViewById(R.id.headlineText));
        adView.setBodyView(adView.findViewById(R.id.bodyText));
        adView.setCallToActionView(adView.findViewById(R.id.callToAction));
        adView.setIconView(adView.findViewById(R.id.iconImage));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing body leaves the text view INVISIBLE, keeping its space, while a missing icon
        // below is GONE and collapses.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(VISIBLE);
        }

        // Registering the ad here ties the impression and click tracking to this view.
        adView.setNativeAd(nativeAd);

    }

}
