/*
 * Lets the user pick up to 9 images for a collage and shows a banner ad or a recommended banner.
 * The chosen uris are handed to the collage editor, either directly or after an ad. Intent extras
 * decide the media tabs and, in menu mode 1, where the selection is for.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flurry.android.FlurryAgent;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixvoro.mutimediaselector.MultiVideoImageSelectorActivity;
import org.ixvoro.slideshow.ad.AdManager;
import org.ixvoro.slideshow.ad.AdRateChecker;
import org.ixvoro.slideshow.ad.DownloadAdPrefs;
import org.ixvoro.slideshow.rec.RecBean;
import org.ixvoro.slideshow.rec.RecManager;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.media.MediaItemRes;
import org.ixvoro.videoeditor.activity.VideoEditorActivity;

/**
 * Collage Photo Select Activity
 */
public class CollagePhototSelectActivity extends MultiVideoImageSelectorActivity {
    ImageView iconView;
    AdView adView;
    FrameLayout adContainer;
    private String filePath;
    /**
     * Read only in menu mode 1. It is compared with VideoEditorActivity.BottomType ordinals.
     */
    private int bottomType;
    private int menuMode = 2;
    private int fileType = -1;
    private String groupName = "";

    /**
     * Looks up a recommended gallery banner. When one exists, it builds a 50dp-tall, full-width
     * ImageView, loads the banner icon into it through Glide, and attaches a click handler for
     * that entry.
     */
    private void setupRecommendIcon() {
        this.adContainer = (FrameLayout) findViewById(R.id.ly_ad_banner);
        // The banner container is hidden before anything else. Because onCreate calls this after
        // loadBannerAd, the container starts hidden even if an ad view was put into it.
        this.adContainer.setVisibility(View.GONE);
        RecBean info = RecManager.getInstance(this).getGalleryBannerRec();
        if (info == null) {
            return;
        }
        this.iconView = new ImageView(this);
        this.iconView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(this, 50.0f)));
        RecBannerTarget target = new RecBannerTarget(this, info);
        RequestManager requestBuilder = Glide.with(this);
        // Disk caching of all variants is set as a default option on this RequestManager, before
        // the icon request is built.
        requestBuilder.applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL));
        requestBuilder.load(info.getIcon_link()).into(target);
        this.iconView.setOnClickListener(new RecBannerClickListener(this, info));
    }

    private void loadBannerAd() {
        try {
            final FrameLayout bannerContainer = (FrameLayout) findViewById(R.id.ly_ad_banner);
            // Clears the container first, so the ad is never shown twice. An empty banner id from
            // DownloadAdPrefs means no ad is requested.
            bannerContainer.removeAllViews();
            String bannerId = DownloadAdPrefs.getBanner(this);
            if (!TextUtils.isEmpty(bannerId)) {
                showBannerAd(bannerContainer, bannerId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMaxSelectCount(9);
        Intent data = getIntent();
        // menu_mode defaults to 2 when the intent does not carry it. Only mode 1 reads bottom_type
        // and the extras that depend on it.
        this.menuMode = data.getIntExtra("menu_mode", 2);
        if (this.menuMode == 1) {
            this.bottomType = data.getIntExtra("bottom_type", -1);
            // For the Gif bottom type, the file type and path come along. For Sticker, only the
            // group name does. Any other type reads neither.
            if (this.bottomType == VideoEditorActivity.BottomType.Gif.ordinal()) {
                this.fileType = data.getIntExtra("fileType", -1);
                this.filePath = data.getStringExtra("filePath");
            }else if(this.bottomType == VideoEditorActivity.BottomType.Sticker.ordinal())
                this.groupName = data.getStringExtra("group_name");
        }
        setMediaTypeTabs(this.menuMode);
        loadBannerAd();
        setupRecommendIcon();
        try {
            if (AdManager.getInstance() != null) {
                AdManager.getInstance().loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onDestroy() {
        // The banner view is destroyed before super.onDestroy, and only if showBannerAd created
        // one.
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    protected void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    private void showBannerAd(ViewGroup container, String bannerId) {
        this.adView = new AdView(this);
        this.adView.setAdUnitId(bannerId);
        this.adView.setAdSize(AdSize.SMART_BANNER);
        this.adView.setAdListener(new BannerAdListener(this, container));
        // The Facebook mediation adapter is registered with a null extras bundle.
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class, null).build();
        this.adView.loadAd(adRequest);
    }

    @Override
    public void onItemRemoved(MediaItemRes item) {}

    @Override
    public void onConfirmUris(List<Uri> list) {}

    /**
     * Opens the collage editor with the selected images, after an ad when one is due.
     *
     * @param list     selected images' uris
     * @param itemList selected media resource item
     */
    @Override
    public void onConfirmItems(List<Uri> list, List<MediaItemRes> itemList) {
        try {
            // When the config roll says an ad is due and an AdManager exists, the ad is shown
            // first. CollageAdCloseListener receives the uri list.
            if (AdRateChecker.rollByConfig("main_enter_ad_show") && AdManager.getInstance() != null) {
                AdManager.getInstance().showAd(new CollageAdCloseListener(this, list));
            } else {
                ArrayList<String> uris = new ArrayList<>();
                Intent intent = new Intent(this, CollageActivityNew.class);
                for (int i = 0; i < list.size(); i++) {
                    uris.add(list.get(i).toString());
                }
                // An empty selection returns without starting the editor.
                if (uris.size() < 1) {
                    return;
                }
                // Uris are passed as strings under the "uris" key, in selection order.
                intent.putStringArrayListExtra("uris", uris);
                startActivity(intent);
                return;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends a Flurry event with a single parameter.
     */
    void logEvent(String eventId, String param, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(param, value);
        FlurryAgent.logEvent(eventId, params);
    }
}
