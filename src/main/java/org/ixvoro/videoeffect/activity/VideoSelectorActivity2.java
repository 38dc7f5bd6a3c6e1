/*
 * Video selection screen that passes a chosen or recorded video to VideoEffectActivity and shows
 * banner advertising. onCreate reads the pip and init_func extras, loads a banner ad and a
 * recommendation banner, and preloads interstitials. A preview pick may show an interstitial first
 * when the config roll allows it, while direct picks and selections go straight to
 * openVideoEffect. openVideoEffect requires at least one whole second of video before it starts
 * the editor and finishes this screen.
 */
package org.ixvoro.videoeffect.activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flurry.android.FlurryAgent;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zenritec.photoeditor.videoeditor.config.AdIds;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.mediautils.utils.FileUtils;
import org.ixvoro.slideshow.ad.AdManager;
import org.ixvoro.slideshow.ad.AdRateChecker;
import org.ixvoro.slideshow.ad.DownloadAdPrefs;
import org.ixvoro.slideshow.rec.RecBean;
import org.ixvoro.slideshow.rec.RecManager;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.sysvideoselector.SingleVideoSelectorActivity;
import org.ixvoro.videoeffect.pip.PIPRes;
import org.ixvoro.videoeffect.useless.IActivity;

// 视频选择页
public class VideoSelectorActivity2 extends SingleVideoSelectorActivity implements IActivity {

    String eventCategory = AdIds.fallbackPlacementId;
    ImageView bannerIcon;
    FrameLayout adContainer;

    private PIPRes pipRes;

    /**
     * Created by loadBannerAd and left null when no banner unit id is stored, which is why the
     * lifecycle methods check it.
     */
    AdView adView;

    /**
     * Sent to the editor as init_func. It defaults to Effect and is reset to Effect when the extra
     * is missing or empty.
     */
    private String initFunc = "Effect";

    String logTag = "VideoSelectorActivity2";

    /**
     * Builds a full-width, 50 dp ImageView for the gallery banner recommendation and loads its
     * icon into BannerTarget. When there is no recommendation, it only hides the container and
     * returns.
     */
    private void loadBannerIcon(){
        adContainer = (FrameLayout) findViewById(R.id.banner_ad);
        // onCreate calls this after showBannerAd, so the container is GONE when onCreate finishes
        // unless something later shows it.
        adContainer.setVisibility(View.GONE);
        // load the banner recommendation
        RecBean rec = RecManager.getInstance(this).getGalleryBannerRec();;

        if(rec == null)return;

        bannerIcon = new ImageView(this);
        int height = ScreenUtils.dipToPx(this, 50.0f);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        bannerIcon.setLayoutParams(lp);
        BannerTarget target = new BannerTarget(this, rec);
        RequestManager rm = Glide.with(this);
        // Sets disk caching of both source and transformed images as the default for this request
        // manager, before the load below.
        rm.applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL));
        rm.load(rec.getIcon_link()).into(target);

        bannerIcon.setOnClickListener(new BannerClickListener(this, rec));
    }

    /**
     * Clears the container and loads a banner only when a non-empty unit id is stored. Any
     * Exception or Throwable is printed and swallowed, so a banner failure does not stop onCreate.
     */
    private void showBannerAd() {
        try {
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.banner_ad);
            adContainer.removeAllViews();

            String bannerId = DownloadAdPrefs.getBanner(this);

            if (!TextUtils.isEmpty(bannerId)) {
                loadBannerAd(adContainer, bannerId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
    /**
     * Asks a camera app to record into video_tmp.mp4 in a hidden .tmpb folder on external storage,
     * with request code 2; an existing file there is deleted first. Nothing happens when storage
     * is not mounted.
     */
    @Override
    public void startVideoCapture() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File sdcard = Environment.getExternalStorageDirectory();
            File customDir = new File(sdcard.getPath() + "/.tmpb/");
            if (!customDir.exists()) customDir.mkdirs();
            String fileName = "video_tmp.mp4";

            File file = new File(customDir, fileName);
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Exception e) {
                    // ignore any exceptions here...
                }
            }

            try {
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(this, "beauty.musicvideo.collagemaker.videoshow.fileprovider", file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                } else {
                    uri = Uri.fromFile(file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                }
                if(uri != null)
                    startActivityForResult(intent, 2);

            } catch (Exception e) {
                showError(e.toString());
            }

        } // if
    } // end startVideoCapture

    /**
     * Null uris are ignored. When rollByConfig passes and an AdManager exists, the interstitial is
     * shown with an AdCloseListener that holds the uri. If there is no manager, the roll fails, or
     * any Exception is thrown, the video opens directly.
     */
    @Override
    public void onPreviewUri(Uri uri) {
        if (uri != null){
            try{
                if(AdRateChecker.rollByConfig("main_enter_ad_show")) {
                    if(AdManager.getInstance() != null)
                        AdManager.getInstance().showAdWithCallback(new AdCloseListener(this, uri));
                    else
                        openVideoEffect(uri);
                }
                else
                    openVideoEffect(uri);

            }catch (Exception e){
                openVideoEffect(uri);
            }
        }
    }

    /**
     * Resolves the uri to a file path and reads its duration metadata in milliseconds. The editor
     * opens only when the whole seconds are above zero, and this screen then finishes so that back
     * does not return to it.
     */
    public void openVideoEffect(Uri uri){

        try {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            String videoPath = FileUtils.getFilePath(this, uri);
            Log.i("HomeActivtity", "mVideoPath" + videoPath);
            File file = new File(videoPath);
            Log.i("HomeActivtity", "file.exists()" + file.exists());
            retr.setDataSource(videoPath);
            String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Integer division drops the fraction: 800 ms gives 0 and the invalid-video toast,
            // while 2500 ms gives 2 and opens the editor.
            long duration = Integer.parseInt(time)/1000;
            if(duration == 0){
                ToastCompat.showResId(this, R.string.vs_invalid_video, Toast.LENGTH_LONG);
            }else {

                Intent intent = new Intent(this, VideoEffectActivity.class);
                intent.putExtra("videoUri", uri);
                intent.putExtra("pip", pipRes);
                intent.putExtra("init_func", initFunc);
                startActivity(intent);
                finish();
            }

        }catch (Exception e){
            // Reached when the path cannot be read or the duration is absent, since
            // Integer.parseInt throws NumberFormatException on null or non-numeric text.
            ToastCompat.showResId(this, R.string.vs_video_load_error, Toast.LENGTH_LONG);
        }
    }

    /**
     * Reads the extras, then loads the banner ad, the recommendation banner and the interstitials
     * in that order; errors from the interstitial preload are only printed.
     */
    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        //set the listener for the back button
        findViewById(R.id.video_selector_back_bn).setOnClickListener(new FinishClickListener(this));

        if(getIntent() != null){
            pipRes = (PIPRes) getIntent().getParcelableExtra("pip");
            initFunc = getIntent().getStringExtra("init_func");
        }

        if(TextUtils.isEmpty(initFunc)){
            initFunc = "Effect";
        }

        showBannerAd();

        loadBannerIcon();

        try{
            if(AdManager.getInstance() != null)
                AdManager.getInstance().loadAds();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Back finishes the activity, and the method returns false for every key, back included.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }
    @Override
    protected void onPause() {
        super.onPause();

        if (adView != null) {
            adView.pause();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 加载banner广告
     * @param adContainer
     */
    private void loadBannerAd(ViewGroup adContainer, String bannerId) {

        // The view is not added to adContainer here; the container is passed to BannerAdListener
        // together with this activity. SMART_BANNER sizes the ad to the screen width.
        adView = new AdView(this);
        adView.setAdUnitId(bannerId);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new BannerAdListener(this, adContainer));
        AdRequest adRequest =
                new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class, null)
                        .build();
        adView.loadAd(adRequest);
    }

    @Override
    public void showError(String error) {
        ToastCompat.showText(this, error, Toast.LENGTH_LONG);
    }

    /**
     * Unlike onPreviewUri, this path opens the editor directly with no interstitial.
     */
    @Override
    public void onVideoUriPicked(Uri uri) {
        if (uri != null && uri != null){
            openVideoEffect(uri);
        }
    }

    @Override
    public void showMessage(String msg) {
        Log.e("Test", "onSelectPictureException : " + msg);
    }

    @Override
    public void onVideoUriSelected(Uri uri) {
        if (uri != null && uri != null) {
            openVideoEffect(uri);
        }
    }

    /**
     * Logs one analytics event named key with a single parameter; ("Pick", "func", "Effect") sends
     * {func=Effect} under Pick.
     */
    void logFlurryEvent(String key, String name, String value) {
        Map<String, String> param = new HashMap<>();
        param.put(name, value);
        FlurryAgent.logEvent(key, param);
    }

    @Override
    public void iaa() {}

    @Override
    public void iab() {}

    @Override
    public void iac() {}
}
