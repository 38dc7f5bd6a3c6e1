/*
 * A RelativeLayout that shows one Facebook native ad and acts as one link in a chain of ad
 * managers. fetchAd either reuses a NativeAd from a static NativeAdCache keyed by placement id or
 * starts a new request, whose result arrives in AdLoadListener. Both paths bind the ad with
 * inflateAd, set loaded and call onSuccess on the two load listeners. A click releases the cache
 * entry and, if reload is allowed, posts ReloadAdRunnable to fetch a new ad. The placement id must
 * be set before fetchAd, because both the cache key and the request use it.
 */
package org.ixvoro.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

import java.util.ArrayList;
import java.util.Date;

import org.ixvoro.libnativemanager.NatvieAdManagerInterface;
import org.ixvoro.libnativemanager.NativeAdLoadSuccessListener;
import org.ixvoro.libnativemanager.R;
import org.ixvoro.libnativemanager.cache.CachedAd;
import org.ixvoro.libnativemanager.cache.NativeAdCache;
import org.ixvoro.sys.log.LogUtil;

public class view_fb_native_view extends RelativeLayout implements NatvieAdManagerInterface {
    /**
     * Shared by all instances and created lazily by getAdCache, initViews or fetchAd. Entries are
     * keyed by placement id, so views with the same id draw from the same entry.
     */
    static NativeAdCache sharedCache;
    private TextView titleView;
    private AdIconView iconView;
    private ImageView cardIconView;
    private TextView bodyView;
    private ImageView coverImageView;
    private TextView buttonView;
    /**
     * Root of the ad content. inflateAd registers it for interaction, and the AdChoices badge
     * falls back to it.
     */
    RelativeLayout bigAdLayout;
    private MediaView mediaView;
    private View mediaContainer;
    private View labelView;
    /**
     * The ad bound to this view; fetchAd replaces it and ReloadAdRunnable destroys it.
     */
    NativeAd nativeAd;
    AdChoicesView adChoicesView;
    /**
     * The layout follows these links to find the next manager to show.
     */
    NatvieAdManagerInterface nextManager;
    NativeAdLoadSuccessListener loadSuccessListener;
    /**
     * A second slot, so the layout can listen without displacing the other listener; load success
     * and failure are sent to both.
     */
    NativeAdLoadSuccessListener loadSuccessListenerForLayout;
    /**
     * Set true once an ad is bound and false when a reload starts; getIsSuccess returns it.
     */
    boolean loaded;
    private boolean canAllViewClick;
    private String placementId;
    /**
     * Chooses the layout in initViews. Both constructors set HOMETOP and run initViews right away,
     * so the home layout is the one inflated there.
     */
    ADState adState;
    /**
     * The cache entry for placementId. Its ready flag marks an ad that was already clicked, which
     * fetchAd will not reuse.
     */
    CachedAd cachedAd;
    private boolean bigImageLightShow;
    /**
     * When false, a click neither releases the cached ad nor reloads.
     */
    boolean canReload;
    /**
     * Created on the constructing thread, so scheduleReload's runnable runs on that thread's
     * looper.
     */
    Handler handler;
    Context context;

    /**
     * Unlike getAdCache, this returns whatever is stored, null included, and never creates the
     * cache.
     */
    public static NativeAdCache getADCache() {
        return sharedCache;
    }

    /**
     * Used both as the cache key and as the ad request id; it is empty until set.
     */
    public void setPLACEMENT_ID(String unitId) {
        placementId = unitId;
    }

    public void setIsCanReload(boolean can) {
        canReload = can;
    }

    public boolean getBigImageLightShow() {
        return bigImageLightShow;
    }

    public void setBigImageLightShow(boolean show) {
        bigImageLightShow = show;
    }

    public void setIsCanAllViewClick(boolean can) {
        canAllViewClick = can;
    }

    public TextView getBtnView() {
        return buttonView;
    }

    public static NativeAdCache getAdCache() {
        if (sharedCache == null) {
            sharedCache = new NativeAdCache();
        }
        return sharedCache;
    }

    /**
     * Both constructors set the same defaults before initViews, which reads adState.
     */
    public view_fb_native_view(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.loaded = false;
        this.canAllViewClick = false;
        this.placementId = "";
        this.adState = ADState.HOMETOP;
        this.cachedAd = null;
        this.bigImageLightShow = false;
        this.canReload = true;
        this.handler = new Handler();
        this.context = context;
        initViews();
    }

    public view_fb_native_view(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.loaded = false;
        this.canAllViewClick = false;
        this.placementId = "";
        this.adState = ADState.HOMETOP;
        this.cachedAd = null;
        this.bigImageLightShow = false;
        this.canReload = true;
        this.handler = new Handler();
        this.context = context;
        initViews();
    }

    public void setNextButtonAdManager(NatvieAdManagerInterface e) {
        this.nextManager = e;
    }

    public NatvieAdManagerInterface getNextButtonAdManager() {
        return this.nextManager;
    }

    public void setNativeAdLoadSuccessListener(NativeAdLoadSuccessListener listener) {
        this.loadSuccessListener = listener;
    }

    public void setNativeAdLoadSuccessListener_forLayout(NativeAdLoadSuccessListener listener) {
        this.loadSuccessListenerForLayout = listener;
    }

    public String getClassName() {
        return "view_fb_native_view";
    }

    private void initViews() {
        try {
            // Inflates the layout for adState straight into this view, then looks up the child
            // views by id. A throw here, such as from a missing big_ad, is logged and leaves the
            // later fields null.
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
            if (this.adState == ADState.HOMETOP) {
                inflater.inflate(R.layout.b_view_home_common_native, this, true);
            } else if (this.adState == ADState.SHARE) {
                inflater.inflate(R.layout.b_view_share_common_native, this, true);
            } else if (this.adState == ADState.SAVE) {
                inflater.inflate(R.layout.b_view_save_common_native, this, true);
            } else if (this.adState == ADState.BACK) {
                inflater.inflate(R.layout.b_view_back_common_native, this, true);
            } else if (this.adState == ADState.BANNER) {
                inflater.inflate(R.layout.b_view_banner_common_native, this, true);
            } else if (this.adState == ADState.CHARGE) {
                inflater.inflate(R.layout.b_view_charge_common_native, this, true);
            } else if (this.adState == ADState.EXIT) {
                inflater.inflate(R.layout.b_view_exit_common_native, this, true);
            } else {
                inflater.inflate(R.layout.b_view_home_common_native, this, true);
            }
            this.bigAdLayout = (RelativeLayout) findViewById(R.id.big_ad);
            this.bigAdLayout.setOnClickListener(new BigAdClickListener(this));
            this.titleView = (TextView) findViewById(R.id.card_name);
            this.iconView = (AdIconView) findViewById(R.id.fb_card_icon);
            if (this.iconView != null) {
                // The AdIconView is shown and the plain card icon hidden, since inflateAd fills
                // only the AdIconView.
                this.iconView.setVisibility(View.VISIBLE);
            }
            this.cardIconView = (ImageView) findViewById(R.id.card_icon);
            if (this.cardIconView != null) {
                this.cardIconView.setVisibility(View.GONE);
            }
            this.bodyView = (TextView) findViewById(R.id.card__des);
            this.coverImageView = (ImageView) findViewById(R.id.card_image);
            this.buttonView = (TextView) findViewById(R.id.card_btn);
            this.labelView = (ImageView) findViewById(R.id.card_label);
            this.mediaView = (MediaView) findViewById(R.id.fb_ad);
            this.mediaContainer = findViewById(R.id.ly_mediaview);
        } catch (Exception e) {
            LogUtil.error("FaceBookAdActivity", e.toString());
        } catch (Throwable e2) {
            LogUtil.error("FaceBookAdActivity", e2.toString());
        }
        // This runs outside the try, so the cache exists even when inflation failed.
        if (sharedCache == null) {
            sharedCache = new NativeAdCache();
        }
    }

    @Override
    public void showAd() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAd() {
        // INVISIBLE rather than GONE, so the view keeps its space while hidden.
        setVisibility(View.INVISIBLE);
    }

    public boolean getIsShow() {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        if (getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    public boolean getIsSuccess() {
        return this.loaded;
    }

    /**
     * Errors from fetchAd are logged here instead of reaching the caller.
     */
    public void loadAd() {
        try {
            fetchAd();
        } catch (Exception e) {
            LogUtil.error("FaceBookAdActivity", e.toString());
        } catch (Throwable e2) {
            LogUtil.error("FaceBookAdActivity", e2.toString());
        }
    }

    public void reloadAfterClick(String NAME, ADState adState) {
        // Release comes first so fetchAd cannot pick the clicked ad from the cache; the reload
        // itself runs 300 ms later.
        if (this.canReload) {
            releaseCachedAd();
            scheduleReload();
        }
    }

    public void releaseCachedAd() {
        if (sharedCache != null) {
            try {
                // Takes the NativeAd out of the entry and stores the emptied entry back, then
                // destroys the detached ad. The next fetchAd for this placement then sees
                // getNativeAd() == null and requests a new ad.
                this.cachedAd = sharedCache.getAd(this.placementId);
                if (this.cachedAd != null) {
                    NativeAdBase admob = this.cachedAd.getNativeAd();
                    this.cachedAd.setNativeAd(null);
                    sharedCache.putAd(this.placementId, this.cachedAd);
                    if (admob != null) {
                        admob.destroy();
                    }
                    this.cachedAd = null;
                }
            } catch (Exception e) {
                LogUtil.error("FaceBookAdActivity", e.toString());
            } catch (Throwable e2) {
                LogUtil.error("FaceBookAdActivity", e2.toString());
            }
        }
    }

    public void fetchAd() {
        Date now = new Date();
        if (sharedCache == null) {
            sharedCache = new NativeAdCache();
        }
        this.cachedAd = sharedCache.getAd(this.placementId);
        // a cached ad is reused only while it is loaded, younger than 30 minutes and not yet clicked
        if (this.cachedAd == null || this.cachedAd.getNativeAd() == null || !this.cachedAd.getNativeAd().isAdLoaded() || now.getTime() - this.cachedAd.getTimestamp().getTime() >= 1800000L || this.cachedAd.isReady()) {
            LogUtil.debug("FaceBookAdActivity", "load");
            // The new ad uses the application context. Its entry is stored with the request time,
            // so its age counts from the request and not from when it finished loading.
            this.nativeAd = new NativeAd(this.context.getApplicationContext(), this.placementId);
            this.cachedAd = new CachedAd();
            this.cachedAd.setNativeAd(this.nativeAd);
            this.cachedAd.setTimestamp(now);
            sharedCache.putAd(this.placementId, this.cachedAd);
            this.nativeAd.setAdListener(new AdLoadListener(this));
            try {
                // The load result arrives later in AdLoadListener; on this path fetchAd returns
                // without setting loaded.
                this.nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
                return;
            } catch (Exception e) {
                LogUtil.error("FaceBookAdActivity", e.toString());
                return;
            } catch (Throwable e2) {
                LogUtil.error("FaceBookAdActivity", e2.toString());
                return;
            }
        }
        try {
            LogUtil.debug("FaceBookAdActivity", "cache_loaded");
            // Cache hit: the same NativeAd object is bound here. unregisterView first detaches it
            // from whatever views it was registered with before.
            this.nativeAd = this.cachedAd.getNativeAd();
            this.nativeAd.unregisterView();
            inflateAd(this.nativeAd, this.bigAdLayout, this.context);
            // Same badge placement and fallbacks as in AdLoadListener.onAdLoaded.
            if (this.adChoicesView == null) {
                this.adChoicesView = new AdChoicesView(this.context, this.nativeAd, true);
                RelativeLayout rel = null;
                try {
                    if (findViewById(R.id.ly_adchoices) != null) {
                        rel = (RelativeLayout) findViewById(R.id.ly_adchoices);
                    }
                    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    if (rel != null) {
                        rel.addView(this.adChoicesView, 0);
                    } else {
                        this.bigAdLayout.addView(this.adChoicesView, lp);
                    }
                } catch (Exception e3) {
                    this.bigAdLayout.addView(this.adChoicesView, 0);
                } catch (Throwable th2) {
                    this.bigAdLayout.addView(this.adChoicesView, 0);
                }
            }
            this.nativeAd.setOnTouchListener(new AdTouchListener(this));
            // This comes after inflateAd, so it replaces the AdClickListener set there and cached
            // ads get CachedAdListener's click handling.
            this.nativeAd.setAdListener(new CachedAdListener(this));
            // A cache hit reports success during the fetchAd call itself, unlike the fresh path.
            this.loaded = true;
            if (this.loadSuccessListener != null) {
                this.loadSuccessListener.onSuccess();
            }
            if (this.loadSuccessListenerForLayout != null) {
                this.loadSuccessListenerForLayout.onSuccess();
            }
        } catch (Exception e4) {
            LogUtil.error("FaceBookAdActivity", e4.toString());
        } catch (Throwable e22) {
            LogUtil.error("FaceBookAdActivity", e22.toString());
        }
    }

    public void scheduleReload() {
        // Delay is 300 ms on this view's handler.
        this.handler.postDelayed(new ReloadAdRunnable(this), 300);
    }

    /**
     * The media view and button are made visible. The button shows the call to action, the title
     * the advertiser name and the body the social context. Only the title and button are passed as
     * clickable views, with media and icon given separately to registerViewForInteraction on
     * adView. A null buttonView, mediaView, titleView or bodyView throws to the caller.
     */
    public void inflateAd(NativeAd nativeAd, View adView, Context context) {
        LogUtil.debug("FaceBookAdActivity", "inflateAd");
        AdIconView nativeAdIcon = this.iconView;
        TextView nativeAdTitle = this.titleView;
        TextView nativeAdBody = this.bodyView;
        MediaView nativeAdMedia = this.mediaView;
        if (this.mediaContainer != null) {
            this.mediaContainer.setVisibility(View.VISIBLE);
        }
        nativeAdMedia.setVisibility(View.VISIBLE);
        this.buttonView.setText(nativeAd.getAdCallToAction());
        this.buttonView.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdSocialContext());
        ArrayList<View> clickableViews = new ArrayList();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(this.buttonView);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        // This replaces the listener set before binding, so later clicks reach AdClickListener,
        // which notifies both load listeners.
        nativeAd.setAdListener(new AdClickListener(this));
    }
}
