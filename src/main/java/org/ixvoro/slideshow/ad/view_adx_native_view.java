/*
 * Loads an AdX unified native ad for the placement id oid. Each request builds an AdLoader whose
 * listener objects receive this view, and first initializes the Universal Image Loader with its
 * default configuration. The constructors inflate a layout chosen by adState into layoutView and
 * size its container from the screen width. attachAd puts adView directly into this view once and
 * then reports success. showAd and hideAd only toggle visibility.
 */
package org.ixvoro.slideshow.ad;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.ixvoro.libnativemanager.NatvieAdManagerInterface;
import org.ixvoro.libnativemanager.NativeAdLoadSuccessListener;
import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.useless.IAd;
import org.ixvoro.sys.marker.ScreenUtils;

/**
 * AdX native ad view; unlike the AdMob view it does no caching, and the loaded flag and success
 * callback are set only in attachAd.
 */
public class view_adx_native_view extends FrameLayout implements NatvieAdManagerInterface, IAd {

    NativeAdLoadSuccessListener nativeAdLoadSuccessListener;
    UnifiedNativeAdView adView;

    private ImageLoader imageLoader;
    /**
     * Passed to AdLoader.Builder as the ad unit id.
     */
    private String oid = "home_top_native";
    private boolean adLoaded = false;
    private Context context;
    private Handler handler = new Handler();

    private RelativeLayout rootLayout;
    private ImageView iconImage;
    private TextView headlineText;
    private TextView bodyText;
    private ImageView mainImage;
    private View badgeView;

    /**
     * Sizes in dp used by updateLayoutSize. The container is screenWidth minus horizontalMargin
     * wide, and half that plus extraHeight tall.
     */
    private int bodyHeight = 180, extraHeight = 18, contentWidth = 320, horizontalMargin = 78, screenWidth = 320;


    NatvieAdManagerInterface nextButtonAdManager;


    /**
     * Guards attachAd so the ad view is added only once.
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
     * Neither constructor assigns adState, so initViews sees its HOMETOP initial value.
     */
    public view_adx_native_view(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }


    /**
     * Holds the ad layout inflated in initViews. The asset field lookups and the sizing use it.
     */
    UnifiedNativeAdView layoutView;

    /**
     * Inflates the frame layout into this view, then a detached native ad layout chosen by
     * adState.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ad_content_detail_new, this, true);


        if (adState == ADState.HOMETOP) {
            layoutView = (UnifiedNativeAdView) inflater.inflate(R.layout.admob_app_install_ad_newpager_0id,
                    null);
        } else if (adState == ADState.SHARE) {
            layoutView = (UnifiedNativeAdView) inflater.inflate(R.layout.admob_app_install_ad_newpager_1id,
                    null);
        } else if (adState == ADState.BACK) {
            layoutView = (UnifiedNativeAdView) inflater.inflate(R.layout.admob_app_install_ad_newpager,
                    null);
        } else if (adState == ADState.SAVE) {

            layoutView = (UnifiedNativeAdView) inflater.inflate(R.layout.admob_app_install_ad_newpager_0idsave,
                    null);
            // SAVE removes the side margin and extra height, so the container is full width and
            // exactly half as tall.
            extraHeight = 0;
            horizontalMargin = 0;
        } else {
            layoutView = (UnifiedNativeAdView) inflater.inflate(R.layout.admob_app_install_ad_newpager_0id,
                    null);
        }

        // Lookups go through layoutView because it has no parent yet.
        rootLayout = (RelativeLayout) layoutView.findViewById(R.id.rootLayout);
        headlineText = (TextView) layoutView.findViewById(R.id.headlineText);
        iconImage = (ImageView) layoutView.findViewById(R.id.iconImage);
        bodyText = (TextView) layoutView.findViewById(R.id.bodyText);
        mainImage = (ImageView) layoutView.findViewById(R.id.mainImage);
        badgeView = (ImageView) layoutView.findViewById(R.id.badgeView);

        // Sizing uses layoutView; the adView that attachAd attaches is a separate field that is not
        // assigned in this class.
        updateLayoutSize();
    }

    public view_adx_native_view(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initViews();

    }


    /**
     * Example: a 400dp screen minus the 78dp margin gives 322 width and 161 body height. The
     * container becomes 179dp tall, or 322dp wide if it had no params.
     */
    public void updateLayoutSize() {
        container = (ViewGroup) layoutView.findViewById(R.id.container);
        screenWidth = ScreenUtils.getScreenWidthDp(context);

        contentWidth = screenWidth - horizontalMargin;
        bodyHeight = contentWidth / 2;

        ViewGroup.LayoutParams lp = container.getLayoutParams();
        if (lp != null) {
            // Existing params keep their width, and only the height is replaced in pixels.
            lp.height = ScreenUtils.dip2px(context, bodyHeight + extraHeight);
        } else {
            lp = new ViewGroup.LayoutParams(ScreenUtils.dip2px(context, contentWidth), ScreenUtils.dip2px(context,
                    bodyHeight + extraHeight));
        }

        container.setLayoutParams(lp);
    }

    /**
     * Runs only when adView is non-null and not yet attached. Success is reported only after the
     * view is added.
     */
    final void attachAd() {

        try {
            if (adView == null) return;
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (attached) return;
            // Removing all children drops the frame layout inflated in initViews, so adView
            // replaces it as this view's only child.
            removeAllViews();
            addView(adView, lp);
            adView.setVisibility(VISIBLE);
            adView.invalidate();
            attached = true;
            // Any exception before this point leaves adLoaded false and the callback uncalled.
            adLoaded = true;
            if (nativeAdLoadSuccessListener != null)
                nativeAdLoadSuccessListener.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void showAd() {
        // This only changes visibility and never calls attachAd, unlike the AdMob view.
        setVisibility(VISIBLE);
    }

    @Override
    public void hideAd() {
        // INVISIBLE keeps the layout space the ad occupies.
        setVisibility(INVISIBLE);
    }

    /**
     * Initial value read by initViews; nothing in this class changes it.
     */
    private ADState adState = ADState.HOMETOP;
    private ViewGroup container;

    /**
     * Assets are filled and visibility set before setNativeAd registers the ad with the passed
     * view. The label is hidden by looking it up inside that view.
     */
    final void bindNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        adView.findViewById(R.id.adLabel).setVisibility(View.GONE);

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

        // A null body hides the text but keeps its space, and a null icon collapses with GONE.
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

        adView.setNativeAd(nativeAd);

    }


    /**
     * Not wrapped in try/catch, so exceptions from building or starting the load reach the caller.
     */
    public void requestAd() {
        // The image loader singleton is initialized with defaults before each ad request.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));


        AdLoader.Builder builder = new AdLoader.Builder(context, oid);
        // AdxNativeAdListener gets this view to receive the loaded unified native ad.
        builder.forUnifiedNativeAd(new AdxNativeAdListener(this));

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // AdxLoadListener receives load events for this view.
        AdLoader adLoader = builder.withAdListener(new AdxLoadListener(this)).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }
}
