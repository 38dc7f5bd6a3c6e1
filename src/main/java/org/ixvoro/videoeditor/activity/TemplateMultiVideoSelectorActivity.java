/*
 * Media picker built on MultiVideoImageSelectorActivity that reads its mode and limits from the
 * launching intent and sends the confirmed selection on. onCreate sets the max count, preselects
 * earlier videos in add mode and copies mode-specific extras, then sets up the banner ad, the
 * recommendation banner and ad preloading. Selections are handed over through the static
 * MediaStorage.mediaItems rather than intent extras, and each hand-off finishes this activity. A
 * loading GIF overlay is attached to the window's decor view by showLoadingGif and removed by
 * hideLoadingGif, which onPause also calls.
 */
package org.ixvoro.videoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flurry.android.FlurryAgent;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixvoro.mutimediaselector.MultiVideoImageSelectorActivity;
import org.ixvoro.slideshow.activity.MediaStorage;
import org.ixvoro.slideshow.ad.AdManager;
import org.ixvoro.slideshow.ad.AdRateChecker;
import org.ixvoro.slideshow.ad.DownloadAdPrefs;
import org.ixvoro.slideshow.rec.RecBean;
import org.ixvoro.slideshow.rec.RecManager;
import org.ixvoro.slideshow.videoslide.ui.VideoSlideActivity;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.media.MediaItemRes;
import org.ixvoro.sys.video.service.VideoMediaItem;

import pl.droidsonroids.gif.GifImageView;

public class TemplateMultiVideoSelectorActivity extends MultiVideoImageSelectorActivity {
    AdView adView;
    FrameLayout adContainer;
    /**
     * Read from the "AddImage" extra; when true, confirmed items go back to the caller with result
     * code 259 instead of opening a new screen.
     */
    boolean addImageMode = false;
    private int maxCount;
    /**
     * Defaults to 2 and is replaced in onCreate by "menu_mode"; it selects the branches taken in
     * onCreate, onMediaItemClicked and openNextActivity.
     */
    private int menuMode = 2;
    ImageView recImageView;
    private int bottomType;
    /**
     * fileType, gifFilePath and groupName are only read for menuMode 1 and are forwarded unchanged
     * by openNextActivity.
     */
    private int fileType = -1;
    private String gifFilePath;
    private pl.droidsonroids.gif.GifDrawable gifDrawable;
    private GifImageView gifImageView;
    private String groupName = "";
    private FrameLayout gifContainer;

    /**
     * Hides the ad container. If a gallery banner recommendation exists, it builds a 50dp-high
     * image view, loads the banner icon through Glide with full disk caching into a
     * RecBannerTarget and sets a banner click listener. With no banner it returns before creating
     * the view.
     */
    private void initRecommendView() {
        adContainer = findViewById(R.id.adsLayout);
        adContainer.setVisibility(View.GONE);
        RecBean banner = RecManager.getInstance(this).getGalleryBannerRec();
        if (banner == null) {
            return;
        }
        recImageView = new ImageView(this);
        recImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(this, 50)));
        RecBannerTarget bannerTarget = new RecBannerTarget(this, banner);
        RequestManager requestManager = Glide.with(this);
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        requestManager.applyDefaultRequestOptions(requestOptions);
        requestManager.load(banner.getIcon_link()).into(bannerTarget);
        recImageView.setOnClickListener(new RecBannerClickListener(this, banner));
    }

    /**
     * Clears the ad container and loads a banner only when a non-empty unit id is stored; any
     * Exception or other Throwable is printed and swallowed, so ad setup cannot abort onCreate.
     */
    private void initBannerAd() {
        try {
            FrameLayout bannerContainer = findViewById(R.id.adsLayout);
            bannerContainer.removeAllViews();
            String unId = DownloadAdPrefs.getBanner(this);
            if (!TextUtils.isEmpty(unId)) {
                loadBannerAd(bannerContainer, unId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a smart-size AdView for the given unit id, gives BannerAdListener the parent
     * container, and sends a request carrying a null extras bundle for the mediation adapter.
     */
    private void loadBannerAd(final ViewGroup parent, final String unitId) {
        adView = new AdView(this);
        adView.setAdUnitId(unitId);
        adView.setAdSize(AdSize.SMART_BANNER);

        BannerAdListener listener = new BannerAdListener(this, parent);
        adView.setAdListener(listener);
        AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class, null).build();
        adView.loadAd(request);
    }

    /**
     * Undoes showLoadingGif: it clears and drops the image view, recycles the GIF drawable and
     * detaches the container from the decor view. Every reference ends as null, so the next show
     * builds fresh views; a call with nothing shown only nulls fields.
     */
    @Override
    public void hideLoadingGif() {
        try {
            if (gifImageView != null) {
                gifImageView.setImageDrawable(null);
                gifImageView.setVisibility(View.GONE);
                gifImageView = null;
            }
            if (gifDrawable != null) {
                gifDrawable.recycle();
            }
            gifDrawable = null;

            if (gifContainer != null) {
                if (gifContainer.getParent() != null) {
                    ((ViewGroup) gifContainer.getParent()).removeView(gifContainer);
                }
                gifContainer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the image view and container on first use and returns if the GIF is already visible.
     * Otherwise it decodes the loading GIF and, when the decor view is a ViewGroup, adds a
     * full-screen container with the GIF centred at 120dp square.
     */
    @Override
    public void showLoadingGif() {
        try {
            if (gifImageView == null) {
                gifImageView = new GifImageView(this);
                gifImageView.setVisibility(View.GONE);
            }
            if (gifContainer == null) {
                gifContainer = new FrameLayout(this);
            }
            // This check keeps the container from being added to the decor view a second time
            // while the overlay is up.
            if (gifImageView.getVisibility() == View.VISIBLE) {
                return;
            }

            try {
                gifDrawable = new pl.droidsonroids.gif.GifDrawable(getResources(), R.drawable.ic_loading_video);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (gifDrawable != null) {
                gifImageView.setVisibility(View.VISIBLE);
                gifImageView.setImageDrawable(gifDrawable);
                View view = getWindow().getDecorView();
                if (view instanceof ViewGroup) {
                    gifContainer.removeAllViews();
                    int sizePx = ScreenUtils.dpToPx(this, 120);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(sizePx, sizePx);
                    layoutParams.gravity = Gravity.CENTER;
                    gifContainer.addView(gifImageView, layoutParams);
                    ((ViewGroup) view).addView(gifContainer,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initViews() {
        try {
            if (AdManager.getInstance() != null) {
                AdManager.getInstance().loadAds();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // maxCount defaults to 50; menuMode 3 later requires exactly this many items.
        maxCount = intent.getIntExtra("maxCount", 50);
        setMaxSelectCount(maxCount);
        addImageMode = intent.getBooleanExtra("AddImage", false);
        // In add mode, earlier videos from MediaStorage.videoItems are preselected; a null or
        // empty list adds nothing.
        if (addImageMode) {
            List<VideoMediaItem> list = MediaStorage.videoItems;
            if (list != null && list.size() > 0) {
                addSelectedItems(list);
            }
        }

        menuMode = intent.getIntExtra("menu_mode", 2);

        if (menuMode == 1) {
            bottomType = intent.getIntExtra("bottom_type", -1);
            // bottom_type is matched against BottomType ordinals, so reordering that enum changes
            // which extras are read here and forwarded later.
            if (bottomType == VideoEditorActivity.BottomType.Gif.ordinal()) {
                fileType = intent.getIntExtra("fileType", -1);
                gifFilePath = intent.getStringExtra("filePath");
            } else if (bottomType == VideoEditorActivity.BottomType.Sticker.ordinal()) {
                groupName = intent.getStringExtra("group_name");
            }
        } else if (menuMode == 4) {
            if (selectedView != null) {
                selectedView.setVisibility(View.GONE);
            }
        } else if (menuMode == 2) {
            bottomType = intent.getIntExtra("bottom_type", -1);
        }

        setMediaTypeTabs(menuMode);
        initBannerAd();
        initRecommendView();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Removes the loading overlay so it is not left on screen, and pauses the banner ad.
     */
    @Override
    protected void onPause() {
        super.onPause();
        hideLoadingGif();
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * In menuMode 4 one tap ends selection: the single item is stored in MediaStorage.mediaItems,
     * RESULT_OK is set and the activity finishes. Other modes use the base behaviour.
     */
    @Override
    public void onMediaItemClicked(MediaItemRes item, View view) {
        if (menuMode == 4) {
            List<MediaItemRes> items = new ArrayList<>();
            items.add(item);
            MediaStorage.mediaItems = items;
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.onMediaItemClicked(item, view);
        }
    }

    @Override
    public void onConfirmUris(List<Uri> uris) {
    }

    @Override
    public void onItemRemoved(MediaItemRes item) {
    }

    /**
     * Modes 1 and 2 open VideoEditorActivity with the mode and bottom type, and mode 1 adds its
     * GIF or sticker extras. Mode 3 opens VideoSlideActivity with the incoming bean_path, and
     * other modes do nothing. Items are stored in MediaStorage.mediaItems before each launch.
     */
    void openNextActivity(List<Uri> uriList, List<MediaItemRes> mediaItemList) {
        if (menuMode == 1) {
            Intent intent = new Intent(this, VideoEditorActivity.class);
            intent.putExtra("menu_mode", menuMode);
            intent.putExtra("bottom_type", bottomType);
            if (bottomType == VideoEditorActivity.BottomType.Gif.ordinal()) {
                intent.putExtra("fileType", fileType);
                intent.putExtra("filePath", gifFilePath);
            } else if (bottomType == VideoEditorActivity.BottomType.Sticker.ordinal()) {
                intent.putExtra("group_name", groupName);
            }
            MediaStorage.mediaItems = mediaItemList;
            startActivity(intent);
            finish();
        } else if (menuMode == 2) {
            Intent intent = new Intent(this, VideoEditorActivity.class);
            intent.putExtra("menu_mode", menuMode);
            intent.putExtra("bottom_type", bottomType);
            MediaStorage.mediaItems = mediaItemList;
            startActivity(intent);
            finish();
        } else if (menuMode == 3) {
            // Mode 3 needs exactly maxCount items: with maxCount 5, choosing 4 shows "need 5
            // photos" and stays on this screen.
            if (mediaItemList.size() != maxCount) {
                Toast.makeText(this, "need " + maxCount + " photos", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, VideoSlideActivity.class);
            String beanPath = getIntent().getStringExtra("bean_path");
            intent.putExtra("bean_path", beanPath);
            MediaStorage.mediaItems = mediaItemList;
            startActivity(intent);
            finish();
        }
    }

    /**
     * Ignores a null or empty selection. Outside add mode, a configured roll may show an
     * interstitial first, giving TemplateSelectorCloseListener the same lists; otherwise
     * openNextActivity runs directly. Add mode stores the items and returns result 259.
     */
    @Override
    public void onConfirmItems(List<Uri> uriList, List<MediaItemRes> mediaItemList) {
        if (mediaItemList == null || mediaItemList.size() <= 0) {
            return;
        }
        if (!addImageMode) {
            boolean showAd = AdRateChecker.rollByConfig("main_enter_ad_show");
            if (showAd && AdManager.getInstance() != null) {
                AdManager.getInstance().showAdWithCallback(new TemplateSelectorCloseListener(this, uriList, mediaItemList));
            } else {
                openNextActivity(uriList, mediaItemList);
            }
        } else {
            MediaStorage.mediaItems = mediaItemList;
            setResult(259);
            finish();
        }
    }

    /**
     * Sends one analytics event with a single name and value parameter.
     */
    void logFlurryEvent(String eventId, String paramName, String param) {
        Map<String, String> params = new HashMap<>();
        params.put(paramName, param);
        FlurryAgent.logEvent(eventId, params);
    }

}
