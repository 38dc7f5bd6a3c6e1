package org.ixvoro.videoeffect.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import beauty.musicvideo.videoeditor.powermusic.res.MusicRes;
import beauty.musicvideo.videoeditor.powermusic.view.MusicEditView;
import beauty.musicvideo.videoeditor.powermusic.view.MusicFragment;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenritec.photoeditor.videoeditor.config.AdConfigManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.filter.blend.NotchUtils;
import org.ixvoro.instatextview.textview.InstaTextView3;
import org.ixvoro.instatextview.textview.InstaTextViewHelper;
import org.ixvoro.mediautils.utils.FileUtils;
import org.ixvoro.slideshow.activity.GifLibraryActivity;
import org.ixvoro.slideshow.activity.MediaStorage;
import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.ad.AdmobAdProfile;
import org.ixvoro.slideshow.ad.InterstitialAdManager;
import org.ixvoro.slideshow.application.SlideShowApplication;
import org.ixvoro.slideshow.download.DownloadDialog;
import org.ixvoro.slideshow.filter.effect.SpecialEffectAdapter;
import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.save.VideoGif;
import org.ixvoro.slideshow.save.VideoImage;
import org.ixvoro.slideshow.save.VideoParam;
import org.ixvoro.slideshow.sticker.GifSticker;
import org.ixvoro.slideshow.sticker.StickerItem2;
import org.ixvoro.slideshow.sticker.StickerManager2;
import org.ixvoro.slideshow.sticker.StickerPanelView;
import org.ixvoro.slideshow.sticker.StickerStore;
import org.ixvoro.slideshow.utils.SizeSelectDialog;
import org.ixvoro.sys.activity.LoadingDialog;
import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.sticker.base.Sticker;
import org.ixvoro.sys.panel.data.ImageSlotItem;
import org.ixvoro.videoeditor.activity.BaseLoadingActivity;
import org.ixvoro.videoeditor.widget.TextDialogFragment;
import org.ixvoro.videoeffect.pip.PIPRes;
import org.ixvoro.videoeffect.useless.IActivity;
import org.ixvoro.videoeffect.widget.BlurColorBar;
import org.ixvoro.videoeffect.widget.EffectPresenter;
import org.ixvoro.videoeffect.widget.FilterBar;
import org.ixvoro.videoeffect.widget.PIPPresenter;
import org.ixvoro.videoeffect.widget.SpecialEffectEditBar;
import org.ixvoro.videoeffect.widget.StickerEditBar;
import org.ixvoro.videoeffect.widget.TrimView;
import org.ixvoro.videoeffect.widget.VideoEffectView;
import org.ixvoro.videoeffect.widget.VideoShowView2;
import org.ixvoro.videoeffect.widget.VideoTrimBar;

/**
 * Implements the preview view's, the filter bar's and the PIP presenter's listener interfaces, so
 * those widgets call straight back into this activity once initViews and the show* methods have
 * registered it.
 */
public class VideoEffectActivity extends BaseLoadingActivity
        implements VideoShowView2.VideoViewListener, VideoShowView2.StickerChangedListener,
        View.OnClickListener, FilterBar.FilterSelectListener,
        EffectPresenter.OnPipSelectListener, IActivity {
    /**
     * Trim bar built by showVideoTrimBar for BottomType.Cut; it is a different widget from cutBar,
     * which is the TrimView docked in main_drag_view_3.
     */
    private VideoTrimBar cutView;
    /**
     * Edit bar shared by the sticker, text and GIF types; setSticker switches which type it lists,
     * so switching among those three types reuses this one view.
     */
    StickerEditBar stickerBar;
    List<ImageSlotItem> mediaItems;
    /**
     * Its current height decides whether showCutBar uses the 170dp or the 140dp cut bar.
     */
    private LinearLayout bottomLayout;
    /**
     * Container (main_drag_view) that holds most tool panels stacked; bringChildToFront picks the
     * one drawn on top instead of removing the others.
     */
    private FrameLayout overlayContainer;
    InstaTextView3 textEditView;
    private View backButton;
    StickerPanelView stickerPanel;
    private View saveButton;
    /**
     * Sticker group singleton; onCreate calls initGroups on it and showStickerEditor calls
     * reloadGroups each time the picker opens.
     */
    private StickerManager2 stickerHelper;
    // 保存vedio结果参数
    VideoConvertParam convertParam;
    /**
     * Name of the music picked through request code 2; it becomes the export's audio title and
     * takes precedence over the file name in onAudioRefreshView.
     */
    private String audioName;
    /**
     * Passed into the effect panel only when it reports that it is loaded; otherwise
     * showEffectPanel builds the panel without it.
     */
    NativeAd nativeAd;
    private FilterBar filterBar;
    VideoShowView2 videoView;
    EffectPresenter pipView;
    RelativeLayout adLayout;
    ImageView adCloseView;
    /**
     * Its layout width and height set the on-screen size that saveWatermark scales into output
     * pixels.
     */
    private ImageView watermarkView;
    /**
     * Preview frame whose bottom margin showBottomPanel and hideBottomPanel animate; initViews
     * makes it screenWidth square.
     */
    FrameLayout previewFrame;
    InterstitialAd interstitialAd;//admob 全屏广告
    /**
     * Frame whose top margin is animated between 0 and minus barHeight when the panels open and
     * close with withTopBar set.
     */
    FrameLayout topContainer;
    /**
     * Last positive size reported by onVideoSizeChanged; saveWatermark falls back to the video
     * frame's width while frameWidth is still 0.
     */
    int frameWidth;
    int frameHeight;
    /**
     * PIP resource passed in the intent under "pip"; when it has a mask path, onCreate opens the
     * PIP panel first.
     */
    PIPRes pipRes;
    /**
     * Spacer whose height initViews sets to contentHeight.
     */
    private View placeholderView;
    /**
     * onRestart reselects this position in effectManager unless it is -1.
     */
    int effectIndex;
    SpecialEffectRes specialEffectRes;
    SpecialEffectAdapter effectManager;
    DownloadDialog adHelper;
    /**
     * Soft reference, so the fragment can be collected; removeFragment removes the fragment and
     * then clears the reference.
     */
    private SoftReference<TextDialogFragment> fragmentRef;
    /**
     * Side length in pixels of the square preview chosen in initViews, the smaller of
     * availableWidth and screenWidth.
     */
    private int videoSize;
    MusicFragment musicFragment;
    /**
     * Set by updateLayoutSize: the vertical space left for the preview, or screenWidth when that
     * space is not larger than the screen width.
     */
    private int availableWidth;
    private FrameLayout videoFrame;
    /**
     * Absolute file path resolved by parseVideoUri; onResume reloads it after an export sets
     * needsReload.
     */
    private String videoPath;
    /**
     * Trim control shown from onCreate; while it exists, Back with a tool open resets the cut
     * range to the whole video before closing.
     */
    TrimView cutBar;
    private VideoEffectView effectView = null;
    SpecialEffectEditBar specialEffectBar = null;
    SpecialEffectList specialEffectManager = null;
    /**
     * True while a tool overlay is open; onKeyDown then closes the overlay instead of showing the
     * exit dialog.
     */
    boolean bottomActive = false;
    /**
     * Any edit callback sets this to false, so the next export rebuilds convertParam instead of
     * reusing the last saved one.
     */
    boolean isSaved = false; //是否已保存
    int trimStart = 0, trimEnd = 100; //截取开始及结束位置
    /**
     * 50dp, set in onCreate and subtracted from the screen height in updateLayoutSize.
     */
    private int topBarHeight = 0;
    /**
     * 50dp toolbar height; it is subtracted in contentHeight and drives the marginTop animation of
     * topContainer.
     */
    int barHeight = 0;
    /**
     * 170dp by default; updateLayoutSize may raise it to the leftover height below a square
     * preview, with at least 120dp.
     */
    private int bottomPanelHeight = 0;
    /**
     * True after showBottomPanel and false after hideBottomPanel.
     */
    boolean panelVisible = false;
    ImageView playIcon = null;
    SeekBar seekBar = null;
    TextView currentTimeView = null, totalTimeView = null;
    boolean savedFlag = false;
    int screenWidth = 0;
    /**
     * Last toolbar button tapped; tapping the GIF button a second time posts a different task from
     * the first tap.
     */
    View selectedButton = null;
    private String initFunction = "";                //初始功能
    int contentHeight = 0;                    //内容高度(包括编辑面板高度)
    /**
     * Pending callbacks are cleared on Back and in onDestroy.
     */
    private Handler delayHandler = new Handler();
    private int selectedIndex = -1;
    private String defaultTag = "4934";
    boolean needsReload = false;
    boolean bottomShown = false;
    /**
     * Listener handed to the effect panel when showEffectPanel creates it.
     */
    VideoEffectView.VideoEffectListener specialEffectListener = new EffectSelectListener(this);
    /**
     * Type of the panel shown now; it starts as Effect to match the effect panel that onCreate
     * shows by default, and setBottomType compares against it to pick the old panel and the slide
     * direction.
     */
    BottomType bottomType = BottomType.Effect;
    MusicEditView musicBar = null;
    /**
     * Path of the chosen music; null means no music, which changes how setMusic sets the volume
     * bar and whether onAudioRefreshView does anything.
     */
    String musicPath = null;
    /**
     * Music clip start passed to videoView.setAudio together with musicPath.
     */
    int musicStart = 0;
    /**
     * Music clip end; -1 or 0 means unset, and setMusic then replaces it with the full music
     * duration.
     */
    int musicEnd = -1;
    MusicRes musicRes = null;
    BlurColorBar backgroundView = null;
    /**
     * Toggles updateLayoutSize between computing the layout sizes (when true) and the later
     * re-check (when false).
     */
    boolean layoutPending = false;
    /**
     * Receives the export messages 290 and 291 from startExport and the UI update tasks posted
     * from callbacks.
     */
    Handler uiHandler = new ExportHandler(this);
    /**
     * Set when the preview reports it has stopped.
     */
    boolean backPending = false;
    /**
     * Shared store of sticker (type 1), text (type 2) and GIF (type 3) items, keyed by sticker id;
     * the counts per type drive the limits and the choice between panel and picker.
     */
    StickerStore stickerManager = new StickerStore();
    /**
     * Which sticker type the user is working on, 1, 2 or 3; handleBottomMode dispatches on it and
     * onStickerIndexChanged falls back to it.
     */
    int bottomMode = 1;
    private int animDuration = 300;
    protected boolean showControls = true;
    /**
     * Cleared when the watermark config is 0; saveVideo adds the watermark image only while this
     * is true.
     */
    boolean adsEnabled = true;
    /**
     * Runs the video re-init 300 ms after returning from the share screen.
     */
    Handler mainHandler = new Handler();
    boolean exitRequested = false;
    boolean pendingFlag = false;

    /**
     * Acts on the current bottomMode: 1 opens the sticker picker, 3 opens the GIF library and any
     * other value adds a new text item. For text, a limit of 30 existing type-2 items shows a
     * formatted toast instead, for example a 31st text is refused once 30 are in the store.
     */
    final void handleBottomMode() {
        int mode = bottomMode;
        if (mode == 1) {
            showStickerEditor();
        } else if (mode == 3) {
            openGifLibrary();
        } else {
            if (stickerManager == null) {
                stickerManager = new StickerStore();
            }
            if (stickerManager.getCountByType(2) >= 30) {
                ToastCompat.showText(this, String
                        .format(getResources().getString(
                                R.string.limit_sticker_num), 30), Toast.LENGTH_LONG);
            } else {
                // Detaches and releases the shared edit bar before adding text; the next sticker,
                // text or GIF panel request builds a new one with the current store.
                if (stickerBar != null) {
                    ViewGroup vp = (ViewGroup) stickerBar.getParent();
                    if (vp != null) {
                        vp.removeView(stickerBar);
                    }
                    stickerBar.release();
                    stickerBar = null;
                }
                if (textEditView != null) textEditView.addText();
            }
        }
    }

    /**
     * Asks the interstitial manager singleton to load ads; any exception is swallowed so onCreate
     * can finish.
     */
    private void dismissAd() {
        try {
            if (InterstitialAdManager.getInstance() != null) {
                InterstitialAdManager.getInstance().loadAds();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Chooses the message by isSaved, so the user is told whether the edit was already exported;
     * the button actions live in the two listener classes.
     */
    private void showExitDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.type_album_info);
        if (isSaved) {
            alertDialogBuilder.setMessage(R.string.tip_exit_after_save);
        } else {
            alertDialogBuilder.setMessage(R.string.tip_exit_before_save);
        }
        alertDialogBuilder.setPositiveButton(R.string.ok, new ExitDialogClickListener(this));
        alertDialogBuilder.setNegativeButton(R.string.cancel, new DismissDialogListener(this));
        alertDialogBuilder.show();
    }

    /**
     * Measuring the content with UNSPECIFIED specs gives its full natural width, and scrolling to
     * that x moves the toolbar to its right end, since the scroll view limits the offset to what
     * it can scroll.
     */
    final void scrollToEnd() {
        HorizontalScrollView bottomToolbar = (HorizontalScrollView) findViewById(R.id.bottom_toolbar_scrollview);
        if (bottomToolbar != null) {
            View contentView = findViewById(R.id.bottom_scroll_content);
            int scrollX;
            if (contentView != null) {
                contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                scrollX = contentView.getMeasuredWidth();
            } else {
                scrollX = 0;
            }
            bottomToolbar.smoothScrollTo(scrollX, 0);
        }
    }

    /**
     * Builds the folder under external storage named by MediaStorage.lastSavedPath and creates it
     * when missing; when storage is not mounted it returns an empty string, which startExport
     * treats as no storage.
     */
    private String getSaveDirectory() {
        String saveDirectory;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            saveDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/" + MediaStorage.lastSavedPath;
            File file = new File(saveDirectory);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            saveDirectory = "";
        }
        return saveDirectory;
    }

    /**
     * Opens the GIF library with request code 3 unless 20 GIF items already exist. The paths of
     * the GIFs already placed go in the "used" extra; a set is used so two stickers from one file
     * send the path once.
     */
    final void openGifLibrary() {
        int usedGifStickerCount = stickerManager.getCountByType(3);
        if (usedGifStickerCount >= 20) {
            ToastCompat.showResId(this, R.string.tip_max_gif_num_err, Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent(this, GifLibraryActivity.class);
            Set<String> paths = new HashSet<String>();
            for (int i = 0; i < usedGifStickerCount; i++) {
                // Takes the i-th item of type 3, so the loop covers exactly usedGifStickerCount
                // GIF items.
                Sticker res = stickerManager.getStickerByType(i, 3).textRes;
                if (res != null && res instanceof GifSticker) {
                    paths.add(((GifSticker) res).getSourcePath());
                }
            }
            String[] array = paths.toArray(new String[paths.size()]);
            intent.putExtra("used", array);
            startActivityForResult(intent, 3);
        }
    }

    /**
     * Adds a new music fragment into main_drag_view; hideAllPanels later removes it, which is how
     * every other panel switch closes it.
     */
    private void showMusicFragment() {
        musicFragment = MusicFragment.newInstance(musicRes);
        musicFragment.setMusicSelectListener(new MusicPanelCallback(this));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.main_drag_view, musicFragment);
        transaction.commit();
    }

    private void stopPreview() {
        if (videoView != null)
            videoView.stop();
    }

    /**
     * On first use it sets the blur maximum to 20 and pushes 20 to the preview; later calls keep
     * the preview's values. It then copies the preview's color, blur and default flag into the
     * bar, showing the gallery pointer only for a custom background.
     */
    private void showBackgroundPanel() {
        int blurSize = 20;
        if (backgroundView == null) {
            backgroundView = new BlurColorBar(this);
            backgroundView.setOnVideoBgListener(new VideoShowListener(this));
            backgroundView.setMaxBlurSize(20);
            if (videoView != null) {
                videoView.setBlurSize(20);
            }
        }

        int bgColor = Color.BLACK;
        boolean isDefault;
        if (videoView != null) {
            bgColor = videoView.getBgColor();
            blurSize = videoView.getBlurSize();
            isDefault = videoView.isDefaultBackground();
        } else {
            isDefault = true;
        }
        backgroundView.setPointTo(bgColor);
        backgroundView.setBlurSize(blurSize);
        if (isDefault) {
            backgroundView.setGalleryPointerViewVisibility(false);
        } else {
            backgroundView.setGalleryPointerViewVisibility(true);
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) backgroundView.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        // A left margin of one screen width places the bar one screen to the right, where a
        // slide-in starts.
        lp.width = lp.leftMargin = screenWidth;
        lp.gravity = Gravity.CENTER;
        // Adds the view only once; later calls just bring it to the top of the container.
        if (overlayContainer.indexOfChild(backgroundView) < 0) {
            overlayContainer.addView(backgroundView, lp);
        }
        overlayContainer.bringChildToFront(backgroundView);
    }

    //视频剪切(Trim)
    private void showVideoTrimBar() {
        // Builds the trim bar once from the preview's current range; an end time of 0 or less
        // means no end was set, so the full duration is used, for example start 0, end 0 and
        // duration 15000 give a bar covering 0 to 15000.
        if (cutView == null) {
            if (videoView != null) {
                int startTime = videoView.getStartTime();
                int endTime = videoView.getEndTime();
                if (endTime <= 0) {
                    endTime = videoView.getDuringTime();
                }
                int totalTime = videoView.getDuringTime();
                cutView = new VideoTrimBar(this, startTime, endTime, totalTime);
                cutView.setFitState(videoView.getFitState());
                cutView.setOnCutClickListener(new EffectPlayerListener(this));
                cutView.setOnClickListener(new IdleClickListener(this));
            }
        }

        // 显示View
        bottomActive = true;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cutView.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        lp.gravity = Gravity.CENTER;
        lp.width = screenWidth;
        if (overlayContainer.indexOfChild(cutView) < 0) {
            overlayContainer.addView(cutView, lp);
        }
        overlayContainer.bringChildToFront(cutView);
    }

    // 显示滤镜选择界面
    private void showFilterPanel() {
        // Creates the filter bar once with this activity as its listener, so a tap reaches
        // onFilterSelected, which applies the filter to the preview.
        if (filterBar == null) {
            filterBar = new FilterBar(this);
            filterBar.setFilterItemClickListener(this);
        }

        // 显示View
        bottomActive = true;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) filterBar.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        lp.gravity = Gravity.CENTER;
        lp.width = screenWidth;
        if (overlayContainer.indexOfChild(filterBar) < 0) {
            overlayContainer.addView(filterBar, lp);
        }
        overlayContainer.bringChildToFront(filterBar);
    }

    /**
     * Reads the optional PIP resource and the initial function name; onCreate calls it after the
     * video is loaded and uses both to pick the first panel.
     */
    private void readIntentExtras() {
        Intent intent = this.getIntent();
        if (intent != null) {
            pipRes = (PIPRes) intent.getParcelableExtra("pip");
            initFunction = intent.getStringExtra("init_func");
        }
    }

    /**
     * Binds the text editor to the preview's sticker canvas in both directions, so added text is
     * drawn on the video; it reads videoView, so initViews has to have run first.
     */
    private void initTextEditor() {
        textEditView = (InstaTextView3) findViewById(R.id.textView_faces);
        InstaTextViewHelper.init(this);
        textEditView.getShowTextView().setStickerCanvasView(videoView.getSfcView_faces());
        videoView.bindTextView(textEditView.getShowTextView());
        textEditView.setFinishAddTextCall(new StickerListener(this));
        textEditView.setFinishEditTextCall(new TextEditCallbackImpl(this));
    }

    private void showPipPanel() {
        // The presenter is created once and registers this activity, so a PIP choice reaches
        // onPipSelected.
        if (pipView == null) {
            pipView = new PIPPresenter(this);
            pipView.setOnPipSelectListener(this);
            pipView.release();
        }

        // 显示View
        bottomActive = true;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) pipView.getView().getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        lp.gravity = Gravity.CENTER;
        lp.width = screenWidth;
        if (overlayContainer.indexOfChild(pipView.getView()) < 0) {
            overlayContainer.addView(pipView.getView(), lp);
        }
        overlayContainer.bringChildToFront(pipView.getView());
    }

    /**
     * Builds the special effect bar once with the clip length, or 100 when there is no preview,
     * then gives the same effect list to the bar and to the preview so effects placed on the bar
     * show in playback. Like the background bar it starts one screen width to the right.
     */
    private void showEffectEditPanel() {
        boolean isShow = panelVisible;
        if (specialEffectManager == null) {
            specialEffectManager = new SpecialEffectList();
        }
        if (specialEffectBar == null) {
            specialEffectBar = new SpecialEffectEditBar(getApplicationContext());
            int videoDuration = 100;
            if (videoView != null) {
                int startTime = videoView.getStartTime();
                videoDuration = videoView.getEndTime() - startTime;
            }
            specialEffectBar.setVideoDuration(videoDuration);
            specialEffectBar.setSpecialEffectEditBarListener(new EffectPanelCallback(this));
        }
        specialEffectBar.setSpecialEffectManager(specialEffectManager);
        videoView.setSpecialEffectShowManager(specialEffectManager);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) specialEffectBar.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
        }
        lp.width = lp.leftMargin = screenWidth;
        lp.gravity = Gravity.BOTTOM;
        if (overlayContainer.indexOfChild(specialEffectBar) < 0) {
            overlayContainer.addView(specialEffectBar, lp);
        }
        overlayContainer.bringChildToFront(specialEffectBar);
    }

    /**
     * Creates the download dialog and the effect panel on first use; the panel gets the native ad
     * only if that ad is already loaded when the panel is first built.
     */
    private void showEffectPanel() {
        if (adHelper == null) {
            AdmobAdProfile profile = AdmobAdProfile.getInstance(this);
            if (profile != null)
                adHelper = new DownloadDialog(VideoEffectActivity.this, profile.getEffect());
            else {
                adHelper = new DownloadDialog(VideoEffectActivity.this);
            }
        }
        if (effectView == null) {
            if (nativeAd != null && nativeAd.isAdLoaded()) {
                effectView = new VideoEffectView(VideoEffectActivity.this, nativeAd);
            } else {
                effectView = new VideoEffectView(VideoEffectActivity.this);
            }
            effectView.setSpecialEffectViewListener(specialEffectListener);
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) effectView.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        lp.gravity = Gravity.CENTER;
        lp.width = screenWidth;
        if (overlayContainer.indexOfChild(effectView) < 0) {
            overlayContainer.addView(effectView, lp);
        }
        overlayContainer.bringChildToFront(effectView);
    }

    /**
     * Docks the trim control in main_drag_view_3 rather than the shared overlay container, so it
     * is not part of the panel swap animation. An end time of 0 or less is replaced by the full
     * duration.
     */
    private void showCutBar() {
        if (cutBar == null) {
            int startTime = videoView.getStartTime();
            int endTime = videoView.getEndTime();
            if (endTime <= 0) {
                endTime = videoView.getDuringTime();
            }
            int totalTime = videoView.getDuringTime();
            cutBar = new TrimView(VideoEffectActivity.this, startTime, endTime, totalTime);
            cutBar.setOnCutClickListener(new PlayerProgressListener(this));
            cutBar.setOnClickListener(new PreviewNoOpClickListener(this));
        }

        // 显示View
        bottomActive = true;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cutBar.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
        }
        lp.gravity = Gravity.BOTTOM;
        // A bottom layout taller than 120dp gets the taller 170dp bar, otherwise 140dp.
        if (bottomLayout.getLayoutParams().height > ScreenUtils.dpToPx(this, 120)) {
            lp.height = ScreenUtils.dpToPx(this, 170);
        } else {
            lp.height = ScreenUtils.dpToPx(this, 140);
        }
        cutBar.setLayoutParams(lp);
        FrameLayout cutframe = (FrameLayout) findViewById(R.id.main_drag_view_3);
        if (cutframe.indexOfChild(cutBar) < 0) {
            cutframe.addView(cutBar, lp);
        }
        cutframe.bringChildToFront(cutBar);
    }

    /**
     * Finishes the activity when no usable path was found, so the later setup does not run on an
     * empty preview.
     */
    private void loadVideo() {
        if (videoView != null) {
            if (videoPath != null && videoPath.length() > 0) {
                videoView.setVideoPath(videoPath);
            } else {
                finish();
            }
        }
    }

    /**
     * Finds the views, computes the free height and the preview size, and wires the toolbar
     * buttons. It reads screenWidth, barHeight and previewFrame, which onCreate sets before
     * calling it.
     */
    private void initViews() {
        videoFrame = (FrameLayout) findViewById(R.id.main_drag_view_2);
        videoView = (VideoShowView2) findViewById(R.id.video_content);
        playIcon = (ImageView) findViewById(R.id.play_icon);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        overlayContainer = (FrameLayout) findViewById(R.id.main_drag_view);
        placeholderView = findViewById(R.id.focus_view);

        int panelHeight = ScreenUtils.dpToPx(this, 170);
        int controlsHeight = ScreenUtils.dpToPx(this, 40);
        // Free height under a square preview, the 170dp panel, the 40dp controls and the toolbar;
        // for example a 1920 px high, 1080 px wide screen at 3x density gives 1920 - 1080 - 510 -
        // 120 - 150 = 60.
        contentHeight = ScreenUtils.getScreenHeight(this) - screenWidth - panelHeight - controlsHeight - barHeight;
        // A negative value on a notched screen switches to notch mode and gains back the notch
        // height; anything still negative becomes 0.
        if (contentHeight < 0 && NotchUtils.hasNotch(this)) {
            NotchUtils.applyNotchMode(this);
            contentHeight += NotchUtils.getNotchHeight(this);
        }
        contentHeight = contentHeight > 0 ? contentHeight : 0;
        ViewGroup.LayoutParams layoutParams = placeholderView.getLayoutParams();
        if (layoutParams == null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);
            placeholderView.setLayoutParams(params);
        } else {
            layoutParams.height = contentHeight;
        }

        ViewGroup.LayoutParams previewParams = previewFrame.getLayoutParams();
        if (previewParams != null) {
            previewParams.height = previewParams.width = screenWidth;
        }

        backButton = findViewById(R.id.btn_back_);
        backButton.setOnClickListener(new BackClickListener());
        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(new SaveClickListener());

        // Setting the flag first makes updateLayoutSize take its sizing branch now, which also
        // resets the flag.
        layoutPending = true;
        updateLayoutSize();

        initOverlayViews(videoFrame);
        // The preview side is the smaller of the two, so a square preview never exceeds the screen
        // width.
        if (availableWidth > screenWidth) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoFrame
                    .getLayoutParams();
            params.width = screenWidth;
            params.height = screenWidth;
            videoSize = screenWidth;
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoFrame
                    .getLayoutParams();
            params.width = availableWidth;
            params.height = availableWidth;
            videoSize = availableWidth;
        }
        videoView.setViewSize(videoSize, videoSize);
        videoView.setOnVideoViewListener(this);
        videoView.setOnStickerChangedListener(this);
        videoFrame.setOnClickListener(new PlayPauseClickListener());

        // 预设参数
        isSaved = false;
        convertParam = new VideoConvertParam();
        trimStart = 0;
        trimEnd = 100;

        seekBar = (SeekBar) findViewById(R.id.seekbar);
        currentTimeView = (TextView) findViewById(R.id.currenttime);
        totalTimeView = (TextView) findViewById(R.id.totaltime);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        findViewById(R.id.btn_effect_function).setOnClickListener(new EffectFunctionClickListener(this));
        findViewById(R.id.btn_music_function).setOnClickListener(new MusicClickListener(this));
        findViewById(R.id.btn_sticker_function).setOnClickListener(new StickerClickListener(this));
        findViewById(R.id.btn_text_function).setOnClickListener(new TextClickListener(this));
        //裁剪
        findViewById(R.id.btn_cut_function).setOnClickListener(new CutClickListener(this));
        //背景模糊
        findViewById(R.id.btn_background_function).setOnClickListener(new BackgroundClickListener(this));
        // The background tool is wired but its button is hidden.
        findViewById(R.id.btn_background_function).setVisibility(View.GONE);
        //特效
        findViewById(R.id.btn_effect_edit).setOnClickListener(new EffectClickListener(this));
        //Gif
        findViewById(R.id.btn_gif_function).setOnClickListener(this);
        //Filter
        findViewById(R.id.btn_filter_function).setOnClickListener(this);
        //PIP
        findViewById(R.id.btn_pip_function).setOnClickListener(this);
    }

    /**
     * Alternates between two branches using layoutPending. The sizing branch sets
     * bottomPanelHeight to 170dp and availableWidth to the height left after the top bar and
     * panel; the other branch only re-checks whether the panel still fits.
     */
    final void updateLayoutSize() {
        if (!layoutPending) {
            layoutPending = true;
            // No room under a square preview while the flag is set: shows the panel immediately
            // without moving the top bar.
            if (ScreenUtils.getScreenHeight(this) - topBarHeight - bottomPanelHeight - screenWidth <= 0
                    && bottomShown) {
                showBottomPanel(true, false);
            }
        } else {
            if (!bottomShown) {
                hideBottomPanel(true, false);
            }
            layoutPending = false;
            bottomPanelHeight = ScreenUtils.dpToPx(this, 170);
            int space = ScreenUtils.getScreenHeight(this) - topBarHeight - bottomPanelHeight;
            // Example: 1920 - 150 - 510 = 1260, which is 180 px more than a 1080 px width; that is
            // at least 40dp (120 px), so the effect edit button stays visible.
            if (space - screenWidth > 0) {
                availableWidth = space;
                if (space - screenWidth < ScreenUtils.dpToPx(this, 40)) {
                    findViewById(R.id.btn_effect_edit).setVisibility(View.GONE);
                }
            } else {
                // When a square preview does not fit, the panel takes the rest of the height under
                // it, but never less than 120dp.
                availableWidth = screenWidth;
                int rest = ScreenUtils.getScreenHeight(this) - topBarHeight - screenWidth;
                if (rest > ScreenUtils.dpToPx(this, 120)) {
                    bottomPanelHeight = rest;
                } else {
                    bottomPanelHeight = ScreenUtils.dpToPx(this, 120);
                }
            }
        }
    }

    /**
     * With text items already present it opens the text list; otherwise it goes straight to adding
     * the first text.
     */
    final void showTextPanel() {
        if (stickerManager == null) {
            stickerManager = new StickerStore();
        }
        if (stickerManager.getCountByType(2) > 0) {
            setBottomType(BottomType.Text);
        } else {
            if (textEditView != null) textEditView.addText();
        }
    }

    /**
     * Takes the path from the "videoUri" extra first and, failing that, from the stream of a video
     * share intent. Without a non-empty path it shows a toast and finishes.
     */
    private void parseVideoUri() {
        // 解析intent输入，得到视频地址
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("videoUri")) {
            Uri mUri = (Uri) intent.getParcelableExtra("videoUri");
            videoPath = FileUtils.getFilePath(this, mUri);
        }
        if (videoPath == null) {
            String action = intent.getAction();
            String type = intent.getType();
            if (Intent.ACTION_SEND.equals(action) && type != null && type.startsWith("video/")) {
                Uri videoUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (videoUri != null) {
                    videoPath = FileUtils.getFilePath(this, videoUri);
                }
            }
        }
        if (videoPath != null && videoPath.length() > 0) {
            return;
        }
        ToastCompat.showResId(this,
                R.string.edit_activity_no_media_err, Toast.LENGTH_LONG);
        finish();
    }

    /**
     * Detaches and releases the docked trim control and the sticker picker, then marks no tool as
     * active, which makes Back show the exit dialog again.
     */
    private void removeOverlays() {
        if (this.cutBar != null) {
            ViewGroup vp = (ViewGroup) cutBar.getParent();
            if (vp != null && vp.indexOfChild(cutBar) >= 0) {
                vp.removeView(cutBar);
            }
            cutBar.release();
            this.cutBar = null;
        }

        if (stickerPanel != null) {
            ViewGroup vp = (ViewGroup) stickerPanel.getParent();
            if (vp != null && vp.indexOfChild(stickerPanel) >= 0) {
                vp.removeView(stickerPanel);
            }
            stickerPanel.releaseAdapters();
            stickerPanel = null;
        }

        bottomActive = false;
    }

    /**
     * Hides the four tab hints that setBottomType shows with a shake, and removes the music
     * fragment, since the music panel exists only as that fragment.
     */
    final void hideAllPanels() {
        View field_sticker_select_tab = findViewById(R.id.tab_view);
        if (field_sticker_select_tab != null) {
            field_sticker_select_tab.setVisibility(View.INVISIBLE);
        }

        View field_text_panel = findViewById(R.id.tab_view_2);
        if (field_text_panel != null) {
            field_text_panel.setVisibility(View.INVISIBLE);
        }

        View field_gif_group = findViewById(R.id.tab_view_3);
        if (field_gif_group != null) {
            field_gif_group.setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.tab_view_4).setVisibility(View.INVISIBLE);

        if (musicFragment != null) {
            FragmentTransaction trasition = getSupportFragmentManager().beginTransaction();
            trasition.remove(musicFragment);
            trasition.commit();
            musicFragment.onDestroy();
            musicFragment = null;
        }
    }

    /**
     * show() runs before setContentView so the custom layout replaces the content the dialog
     * installs when shown.
     */
    final void showOptionsDialog() {
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        dlg.getWindow().setContentView(R.layout.vlayout_dialog);
        dlg.getWindow().findViewById(R.id.btn_more_app).setOnClickListener(new ShowAdDialogClickListener(this, dlg));
        dlg.getWindow().findViewById(R.id.cancel).setOnClickListener(new DismissDialogClickListener(this, dlg));
    }

    /**
     * 缓存Admob FullScreenAd
     */
    private void loadInterstitialAd() {
        // Requests an interstitial ad; any Throwable is swallowed so a failure leaves the rest of
        // setup running.
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdClosedListener(this));
        } catch (Throwable t) {
        }
    }

    /**
     * Clears the trim control and any earlier picker so only one picker is docked, adds a new one
     * 170dp high in full_container and slides it up from 190dp below.
     */
    final void showStickerEditor() {
        removeOverlays();

        stickerPanel = new StickerPanelView(this);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) stickerPanel.getLayoutParams();
        int height = ScreenUtils.dpToPx(this, 170);
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        }
        stickerPanel.setLayoutParams(lp);
        FrameLayout sticker_bandle = (FrameLayout) findViewById(R.id.full_container);
        if (sticker_bandle.indexOfChild(stickerPanel) < 0) {
            sticker_bandle.addView(stickerPanel, lp);
        }
        sticker_bandle.bringChildToFront(stickerPanel);
        videoView.getStickerCount();
        bottomActive = true;

        stickerPanel.setOnStickerItemClickListener(new StickerResListener(this));

        slideInView(stickerPanel, ScreenUtils.dpToPx(this, 190));
        stickerHelper.reloadGroups();
    }

    /**
     * Deletes only plain files in the temp folder, leaving subfolders, and creates the folder when
     * it is missing; any exception is printed and ignored.
     */
    public void deleteTempFiles() {
        try {
            File f = new File(MediaStorage.tempDir);
            if (f.exists()) {
                File[] files = f.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        File deleteFile = new File(files[i].getPath());
                        deleteFile.delete();
                    }
                }
            } else {
                f.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the loading dialog fragment returned by getActivity, allowing state loss, removes
     * it from its fragment manager and clears the base class reference; exceptions are swallowed.
     */
    public void dismissWidgetFragment() {
        try {
            LoadingDialog fragment = getActivity();
            if (fragment != null) {
                fragment.dismissAllowingStateLoss();
                FragmentTransaction trasition = fragment.getFragmentManager().beginTransaction();
                if (trasition != null) {
                    trasition.remove(fragment);
                    trasition.commit();
                }
                clearActivityRef();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes the text dialog fragment if the soft reference still holds it, then drops the
     * reference; a collected fragment leaves the reference in place.
     */
    public void removeFragment() {
        try {
            TextDialogFragment cutFragment;
            if (fragmentRef == null) {
                cutFragment = null;
            } else {
                cutFragment = fragmentRef.get();
            }
            if (cutFragment != null) {
                FragmentManager manager = cutFragment.getFragmentManager();
                if (manager != null) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    if (transaction != null) {
                        transaction.remove(cutFragment);
                        transaction.commit();
                    }
                }
                if (fragmentRef != null) {
                    fragmentRef.clear();
                    fragmentRef = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestExit() {
        showExitDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result first marks the edit unsaved; only the share screen's result can set it
        // back.
        isSaved = false;
        // Returning from the share screen: the video is re-initialised 300 ms later and the saved
        // flag is taken from the result.
        if (requestCode == 2005 && resultCode == 2007) {
            if (data != null) {
                mainHandler.postDelayed(new InitVideoTask(this), 300L);
                isSaved = data.getBooleanExtra("isSaved", false);
            }
        } else if (resultCode == 2008) {
            finish();
        } else if (requestCode == 2006) {
            if (data != null) {
                String audioPath = data.getStringExtra("AudioPath");
                if (audioPath != null) {
                    if (!TextUtils.isEmpty(audioPath)) {

                    }
                }
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK && null != data) {
            // Music picked: the name is kept for titles, the open music fragment is updated and
            // the range is applied. A missing "endTime" gives 0, which setMusic later treats as
            // the full music length.
            MusicRes musicRes = (MusicRes) data.getSerializableExtra("musicRes");
            this.audioName = musicRes.getMusicName();
            MusicFragment fragment = musicFragment;
            if (fragment != null) {
                fragment.setMusic(musicRes);
            }
            setMusicWithRange(musicRes, data.getIntExtra("startTime", 0), data.getIntExtra("endTime", 0));
            if (musicBar != null) {
                musicBar.setDeleteBtnState(true);
                musicBar.setVolume(50);
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK && null != data) {
            // A GIF was chosen in the library opened by openGifLibrary.
            onGifPicked(data);
        } else if (requestCode == 256 && resultCode == RESULT_OK && null != data) {
            // PIP picked: applied only with a mask path, and the presenter is told which one is
            // selected.
            PIPRes pipRes = (PIPRes) data.getParcelableExtra("pip");
            if (pipRes != null && pipRes.getMaskPath() != null) {
                onPipSelected(pipRes);
                if (pipView != null) {
                    pipView.setPath(pipRes.getUniqueName());
                }
            }
        } else if (requestCode == 10100 && resultCode == RESULT_OK && null != data) {
            //文字编辑  完成
            if (stickerPanel == null) {
                // Text editing finished; without an open picker there is nothing to refresh.
                return;
            }
            stickerPanel.refresh();
        } else if (requestCode == 10101 && resultCode == RESULT_OK && null != data) {
            //图片编辑  完成
            if (stickerPanel == null) {
                return;
            }
            String groupName = data.getStringExtra("group_name");
            stickerPanel.selectGroup(groupName);
        }
    }

    //音乐裁剪的调用函数
    @Override
    public void onAudioRefreshView(int vStart, int vEnd, int aStart, int aEnd,
                                   String name, float vLevel, float aLevel) {
        // Rebuilds the label for the music bar; the name argument is ignored and replaced by
        // audioName or, when that is null, by the file name without its folder and without the
        // first extension found among .mp3, .wav and .aac in either case, for example
        // "/sdcard/Music/song.mp3" gives "song".
        if (musicPath == null || musicBar == null) {
            return;
        }

        int nAudio = musicPath.lastIndexOf("/");
        name = audioName;
        if (name == null) {
            // Requires a slash that is neither the first nor the last character, otherwise the
            // label is empty.
            if (nAudio > 0 && nAudio < musicPath.length() - 1) {
                name = musicPath.substring(nAudio + 1, musicPath.length());
                int nExt = name.indexOf(".mp3");
                if (nExt <= 0) {
                    nExt = name.indexOf(".MP3");
                    if (nExt <= 0)
                        nExt = name.indexOf(".WAV");
                    if (nExt <= 0)
                        nExt = name.indexOf(".wav");
                    if (nExt <= 0)
                        nExt = name.indexOf(".aac");
                    if (nExt <= 0)
                        nExt = name.indexOf(".AAC");
                }

                // A match at index 0 is not used, so a name that starts with the extension is left
                // whole.
                if (nExt > 0) {
                    name = name.substring(0, nExt);
                }
            } else {
                name = "";
            }
        }

        if (musicBar != null) {
            musicBar.setAudioInfo(vStart, vEnd, aStart, aEnd, name, vLevel,
                    aLevel);
        }
    }

    @Override
    public void onClick(View v) {
        // Filter and PIP switch panels directly; the GIF button records bottomMode 3 and posts a
        // task, a different one when the button is tapped again.
        switch (v.getId()) {
            case R.id.btn_filter_function:
                selectedButton = v;
                setBottomType(BottomType.Filter);
                logEvent("VideoEffectFunction", "VideoEffectFunction", "Filter");
                break;
            case R.id.btn_pip_function:
                selectedButton = v;
                setBottomType(BottomType.PIP);
                logEvent("VideoEffectFunction", "VideoEffectFunction", "PIP");
                break;
            case R.id.btn_gif_function:
                bottomMode = 3;
                if (selectedButton == v) {
                    uiHandler.post(new VideoEffectUpdateTask(this));
                } else {
                    selectedButton = v;
                    uiHandler.post(new ShowBottomPanelTask(this));
                }
                logEvent("VideoEffectFunction", "VideoEffectFunction", "Gif");
                break;
        }
    }

    /**
     * Builds the screen in a fixed order: the save folder name first, screen metrics, sizes,
     * views, text editor, video, intent extras, then the first panel. Any exception in that block
     * logs and finishes the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.vedioeffect_main);
        // Set before anything reads the save folder name, such as getSaveDirectory and the export
        // file name.
        MediaStorage.lastSavedPath = getString(R.string.app_slideshow_save_path);
        onLoadingProgress(1);
        screenWidth = ScreenUtils.getScreenWidth(this);

        try {
            previewFrame = (FrameLayout) findViewById(R.id.preview_frame);
            topContainer = (FrameLayout) findViewById(R.id.activity_frame);
            barHeight = ScreenUtils.dpToPx(this, 50);

            ScreenUtils.refreshScreenMetrics(this);
            topBarHeight = ScreenUtils.dpToPx(this, 50);
            onInitComplete();
            // A value of "1" calls onAdsDisabled.
            if ("1".equals(AdConfigManager.getInstance().getEffectAdShow(this))) {
                onAdsDisabled();
            }
            stickerHelper = StickerManager2.getInstance(this);
            stickerHelper.initGroups();

            this.initViews();
            initTextEditor();
            parseVideoUri();
            this.loadVideo();
            stopPreview();
            this.readIntentExtras();

            int videoDuration = videoView.getDuringTime();
            seekBar.setMax(videoDuration);
            currentTimeView.setText(String.format("%02d:%02d", 0, 0));
            // Minutes and seconds from milliseconds, for example 75000 ms shows as 01:15.
            this.totalTimeView.setText(String.format("%02d:%02d", videoDuration / 1000 / 60, videoDuration / 1000 % 60));
            // A PIP resource with a mask or an init_func of "Pip" opens the PIP panel; otherwise
            // the effect panel opens with its label highlighted.
            if (pipRes != null && pipRes.getMaskPath() != null) {
                setBottomType(BottomType.PIP);
            } else if ("Pip".equals(initFunction)) {
                setBottomType(BottomType.PIP);
            } else {
                ((TextView) findViewById(R.id.btn_effect_txt))
                        .setTextColor(getResources().getColor(
                                R.color.select_color));
                showEffectPanel();
            }
            showBottomPanel(true, true);
            showCutBar();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("VideoEffectActivity", "onCreate: initView Error");
            finish();
        }
        // onDestroy clears uiHandler, so this task does not run if the activity is destroyed
        // within the 5 seconds.
        uiHandler.postDelayed(new InitOnceTask(this), 5000L);

        dismissAd();
    }

    /**
     * Deletes temp files, then detaches and releases every panel that exists so none keeps a
     * reference to the preview, and releases the preview itself.
     */
    @Override
    protected void onDestroy() {
        this.deleteTempFiles();
        removeOverlays();
        if (videoView != null) {
            videoView.release();
            videoView.destroy();
        }
        if (effectView != null) {
            ViewGroup vp = (ViewGroup) effectView.getParent();
            if (vp != null && vp.indexOfChild(effectView) >= 0) {
                vp.removeView(effectView);
            }
            effectView.release();
            effectView = null;
        }
        if (specialEffectBar != null) {
            ViewGroup vp = (ViewGroup) specialEffectBar.getParent();
            if (vp != null && vp.indexOfChild(specialEffectBar) >= 0) {
                vp.removeView(specialEffectBar);
            }
            specialEffectBar.release();
            specialEffectBar = null;
        }
        if (musicBar != null) {
            ViewGroup vp = (ViewGroup) musicBar.getParent();
            if (vp != null && vp.indexOfChild(musicBar) >= 0) {
                vp.removeView(musicBar);
            }
            musicBar.release();
            musicBar = null;
        }
        if (cutView != null) {
            ViewGroup vp = (ViewGroup) cutView.getParent();
            if (vp != null && vp.indexOfChild(cutView) >= 0) {
                vp.removeView(cutView);
            }
            cutView.release();
            cutView = null;
        }
        if (backgroundView != null) {
            ViewGroup vp = (ViewGroup) backgroundView.getParent();
            if (vp != null && vp.indexOfChild(backgroundView) >= 0) {
                vp.removeView(backgroundView);
            }
            backgroundView.release();
            backgroundView = null;
        }
        if (stickerBar != null) {
            ViewGroup vp = (ViewGroup) stickerBar.getParent();
            if (vp != null && vp.indexOfChild(stickerBar) >= 0) {
                vp.removeView(stickerBar);
            }
            stickerBar.release();
            stickerBar = null;
        }

        if (filterBar != null) {
            filterBar.release();
        }
        filterBar = null;

        if (pipView != null) {
            pipView.unload();
        }
        pipView = null;
        onViewDestroyed();
        super.onDestroy();
        // Pending tasks are removed last so nothing posted earlier runs against released views.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any pending delayed task is dropped before Back is handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (delayHandler != null) {
                delayHandler.removeCallbacksAndMessages(null);
            }
            // With a tool open, Back closes it instead of leaving; when the trim control is docked
            // it also discards the trim and hides the panel.
            if (bottomActive) {
                if (this.cutBar != null) {
                    bottomActive = false;
                    isSaved = false;

                    if (videoView != null) {
                        int duration = videoView.getDuringTime();
                        // Puts the preview back to the whole video and keeps the trim fields in
                        // step, for example a 15000 ms video gives trimStart 0 and trimEnd 15000.
                        videoView.setCutRange(0, 0, duration);
                        trimStart = 0;
                        trimEnd = duration;
                    }

                    if (cutBar != null) {
                        ViewGroup vp = (ViewGroup) cutBar.getParent();
                        if (vp != null && vp.indexOfChild(cutBar) >= 0) {
                            vp.removeView(cutBar);
                        }
                        cutBar.release();
                        this.cutBar = null;
                    }
                    hideBottomPanel(false, true);
                    uiHandler.post(new UpdateDurationTask(this));
                }
                removeOverlays();
                return true;
            }
            // With no tool active, Back shows the exit dialog and consumes the key, so the
            // default back handling does not run.
            requestExit();
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Removes any text dialog fragment left over and restores the previously chosen effect
        // position.
        removeFragment();
        if (effectManager != null && effectIndex != -1) {
            effectManager.selectPosition(effectIndex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsReload) {
            needsReload = false;
            if (musicPath != null && videoView != null) {
                float volume = videoView.getAudioVolume();
                videoView.setAudio(musicPath, musicStart, musicEnd);
                videoView.setCycleAudio(true);
                videoView.setAudioVolume(volume);
            }
            if (videoPath != null && videoView != null) {
                float level = videoView.getVideoVolume();
                if (videoPath == null || videoPath.length() <= 0) {
                    finish();
                    return;
                }
                videoView.setVideoPath(videoPath, true);
                videoView.setVideoVolume(level);
                stopPreview();
                videoView.resume();
            }
        }
        if (pipView != null) {
            pipView.release();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Refuses clips under 2000 ms. Unless an earlier save can be reused, it builds a file name
     * from the save folder name and the current time and scales the output so its shorter side
     * equals maxDimension. It then posts message 290 when stickers exist and the edit is unsaved,
     * otherwise 291, 50 ms later.
     */
    final void startExport(int maxDimension) {
        int videoTime = videoView.getEndTime() - videoView.getStartTime();
        if (videoTime < 2000) {//视频时长不够不让保存
            ToastCompat.showText(this, String.format(
                    getResources().getString(R.string.lower_video_duration), 2),
                    Toast.LENGTH_LONG);
            return;
        }
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        // Export parameters are taken from a stopped preview at the start.
        videoView.seekTo(0);
        if (!isSaved || convertParam == null) {//还没有保存过
            String saveDirectory = getSaveDirectory();
            if (saveDirectory == null || saveDirectory.length() <= 0) {
                ToastCompat.showText(this, "no sdcard", Toast.LENGTH_LONG);
                return;
            }

            if (!(new File(saveDirectory).exists())) {
                (new File(saveDirectory)).mkdirs();
            }
            String displayName = MediaStorage.lastSavedPath
                    + "_" + System.currentTimeMillis() + ".mp4";
            File file = new File(saveDirectory, displayName);
            String filePath = file.getPath();
            VideoParam.VIDEO_HEIGHT = (int) videoView.getVideoHeight();
            VideoParam.VIDEO_WIDTH = (int) videoView.getVideoWidth();

            convertParam = videoView.getOutputParam();
            convertParam.audioTitle = audioName;

            int outW = convertParam.outputWidth;
            int outH = convertParam.outputHeight;
            // Example: a 1000 x 500 output with maxDimension 720 has ratio 2.0 and becomes 1440 x
            // 720; a 500 x 1000 output has ratio 0.5 and becomes 720 x 1440.
            float wnh = outW / (float) (outH);
            if (outW >= outH) {
                convertParam.outputHeight = maxDimension;
                convertParam.outputWidth = (int) (maxDimension * wnh);
            } else {
                convertParam.outputWidth = maxDimension;
                convertParam.outputHeight = (int) (maxDimension / wnh);
            }

            convertParam.outputFileName = filePath;
            convertParam.imags = null;
            // Clears the overlay list here; saveVideo fills it again from the current stickers.
            convertParam.procMode = 3;

            convertParam.tmpDirPath = MediaStorage.tempDir;// 临时文件夹
        }
        if (videoView.getStickerCount() > 0 && !isSaved) {
            uiHandler.sendEmptyMessageDelayed(290, 50L);
        } else {
            uiHandler.sendEmptyMessageDelayed(291, 50L);
        }
    }

    /**
     * Type 1 means sticker and 3 means GIF: with items of that type it opens their edit panel,
     * otherwise the picker or library to add the first one. The preview gets the store first so it
     * draws from the same items.
     */
    final void showStickerOrGif(int type) {
        if (stickerManager == null) {
            stickerManager = new StickerStore();
        }
        if (videoView != null) {
            videoView.setStickerManager(stickerManager);
        }
        if (stickerManager.getCountByType(type) > 0) {
            setBottomType(type == 1 ? BottomType.Sticker : BottomType.Gif);
        } else if (type == 1) {
            showStickerEditor();
        } else if (type == 3) {
            openGifLibrary();
        }
    }

    /**
     * Creates the shared edit bar once with the clip length and points it and the preview at the
     * store for the given type; bottomMode records the type for handleBottomMode.
     */
    private void showStickerTextPanel(int type) {
        boolean isShow = panelVisible;
        bottomMode = type;
        if (stickerBar == null) {
            stickerBar = new StickerEditBar(this);
            int videoDuration = 0;
            if (videoView != null) {
                int startTime = videoView.getStartTime();
                videoDuration = videoView.getEndTime() - startTime;
            }
            stickerBar.setVideoDuration(videoDuration);
            stickerBar.setControlListener(new StickerSeekListener(this));
        }
        stickerBar.setSticker(stickerManager, type);
        videoView.setStickerManager(stickerManager);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) stickerBar.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        lp.gravity = Gravity.CENTER;
        lp.width = screenWidth;
        if (overlayContainer.indexOfChild(stickerBar) < 0) {
            overlayContainer.addView(stickerBar, lp);
        }
        overlayContainer.bringChildToFront(stickerBar);
    }

    @Override
    public void onVideoStarted() {
        showLoading();
    }

    @Override
    public void onPreviewStopped() {
        backPending = true;
        hideLoading();
    }

    /**
     * Posts the time instead of updating the seek bar and labels here.
     */
    @Override
    public void onProgressUpdate(int curTime) {
        uiHandler.post(new ProgressUpdateTask(this, curTime));
    }

    /**
     * Animates the preview's bottom margin from (barHeight + contentHeight) / 2 down to 0, for
     * example (150 + 60) / 2 = 105 to 0, and the top bar back to 0 when withTopBar is set;
     * immediate uses 10 ms instead of 400 ms. It sets bottomShown to true.
     */
    final void hideBottomPanel(boolean immediate, boolean withTopBar) {
        bottomShown = true;
        int animDur = !immediate ? 400 : 10;
        ObjectAnimator yAnim = ObjectAnimator.ofInt(
                new ViewWrapper(previewFrame), "marginBottom", (barHeight + contentHeight) / 2,
                0);
        yAnim.setDuration(animDur);
        yAnim.addListener(new BottomMarginAnimListener(this, withTopBar));
        if (withTopBar) {
            ObjectAnimator xAnim = ObjectAnimator.ofInt(new ViewWrapper(
                            topContainer), "marginTop", barHeight * -1,
                    0);
            xAnim.setDuration(animDur);
            xAnim.addListener(new TopMarginAnimListener(this, withTopBar));
            xAnim.start();
        }
        yAnim.start();
        panelVisible = false;
    }

    @Override
    public void onStickerPanelClosed() {
        if (stickerBar != null) {
            ViewGroup vp = (ViewGroup) stickerBar.getParent();
            if (vp != null) {
                vp.removeView(stickerBar);
            }
            stickerBar.release();
            stickerBar = null;
        }
    }

    /**
     * Bounces the view upward with shrinking steps of 10, 8, 5 and 3 px; one run takes 1 s and it
     * repeats 8 times, so nine runs last about 9 s.
     */
    private void shakeView(View targets) {
        if (targets != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(targets, "translationY", new float[]{0, -10, 0,
                    -8, 0, -5, 0, -3, 0});
            animator.setDuration(1000);
            animator.setRepeatCount(8);
            animator.start();
        }
    }

    @Override
    public void onStickerSelected(int item) {
        if (stickerManager != null) {
            StickerItem2 stickerItem2 = stickerManager.findStickerById(item);
            if (stickerItem2 != null) {
                videoView.pause();
                uiHandler.post(new ShowBottomPanelByTypeTask(this, stickerItem2));
            }
        }
    }

    /**
     * If the last export is still valid it reopens the share screen with it. Otherwise it rebuilds
     * the overlay images, adds the watermark, converts GIF positions, copies the special effects
     * and starts the share screen with request 2005, marking the preview for reload on return.
     */
    void saveVideo(List<ImageSlotItem> mediaList, String watermarkDir) {
        if (isSaved) {//完成保存 分享
            Intent shareIntent = new Intent(this, ShareActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("param", convertParam);
            shareIntent.putExtras(mBundle);
            shareIntent.putExtra("isSaved", true);
            SlideShowApplication.defaultEnabled = true;
            startActivityForResult(shareIntent, 2005);
            return;
        }

        if (mediaList != null) {
            convertParam.imags = new ArrayList<VideoImage>();
            // Each slot whose image file exists and whose sticker is in the store but not a GIF
            // becomes one overlay image timed by the sticker's ratios.
            for (int i = 0; i < mediaList.size(); i++) {
                ImageSlotItem ii = mediaList.get(i);
                if (null == ii) continue;
                File f = new File(ii.getImagePath());
                if (f.exists()) {
                    VideoImage img = new VideoImage();

                    img.imageFileName = ii.getImagePath();
                    img.i_overlayX = 0;
                    img.i_overlayY = 0;
                    StickerItem2 item = stickerManager.findStickerById(ii.stickerId);
                    if (item == null || item.type == 3) {
                        continue;
                    }
                    float duration = convertParam.durationMSecs;
                    // Ratios are fractions of the clip, for example 10000 ms with 0.25 and 0.6
                    // gives 2500 to 6000 ms; a ratio of exactly 1.0 uses the whole duration so
                    // float rounding cannot end the overlay early.
                    img.i_startMSec = item.startRatio * duration;
                    img.i_endMSec = item.endRatio * duration;
                    img.i_overlayX = ii.getX() + 0;
                    img.i_overlayY = ii.getY() + 0;
                    img.i_width = ii.getWidth();
                    img.i_height = ii.getHeight();
                    if (item.endRatio == 1.0f) {
                        img.i_endMSec = convertParam.durationMSecs;
                    }
                    convertParam.imags.add(img);
                }
                // Each bitmap that gets this far is released once its path and position are
                // copied, since the export reads the image file.
                Bitmap b = ii.getBitmap();
                if (b != null) {
                    ii.setBitmap(null);
                    if (!b.isRecycled()) {
                        b.recycle();
                    }
                }
            }
        } else {
            convertParam.imags = null;
        }

        if (adsEnabled) {
            saveWatermark(watermarkDir);
        }

        // GIF stickers are exported from their source file and the four mapped corners rather than
        // from a saved image.
        if (mediaList != null) {
            convertParam.gifs = new ArrayList<VideoGif>();
            for (int i = 0; i < mediaList.size(); i++) {
                ImageSlotItem ii = mediaList.get(i);
                if (null == ii) continue;

                StickerItem2 sticker = stickerManager.findStickerById(ii.stickerId);
                if (sticker.textRes instanceof GifSticker) {
                    VideoGif gif = new VideoGif();
                    gif.imageFileName = ((GifSticker) sticker.textRes).getSourcePath();
                    gif.fileType = ((GifSticker) sticker.textRes).getSourceType();
                    int durationMSecs = convertParam.durationMSecs;
                    float duration = durationMSecs;
                    gif.i_startMSec = sticker.startRatio * duration;
                    gif.i_endMSec = duration * sticker.endRatio;
                    if (sticker.endRatio == 1.0f) {
                        gif.i_endMSec = durationMSecs;
                    }
                    int w = sticker.textRes.getWidth();
                    int h = sticker.textRes.getHeight();

                    // Corners in the sticker's own space in the order (0,h), (w,h), (0,0), (w,0);
                    // mapPoints moves them by the sticker's matrix into canvas pixels.
                    float vec[] = {0, h, w, h, 0, 0, w, 0};
                    sticker.textRes.matrix.mapPoints(vec);

                    // 换算为 -1..1 的坐标，y 轴向上
                    for (int k = 0; k < vec.length; k++) {
                        // Each pass handles one x,y pair, since k is also advanced inside; for
                        // example on a 1080 px canvas the point (270, 810) becomes (-0.5, -0.5).
                        vec[k] /= (float) videoView.getSfcView_faces().getWidth();
                        vec[k] = vec[k] * 2 - 1;
                        k++;
                        vec[k] /= (float) videoView.getSfcView_faces().getHeight();
                        vec[k] = -(vec[k] * 2 - 1);
                    }
                    gif.coord = vec;
                    convertParam.gifs.add(gif);

                    logEvent("videoeffect_gif_use", "videoeffect_gif_use", gif.imageFileName);
                }
            }
        } else {
            convertParam.gifs = null;
        }

        // Effects come from the preview, which holds the list the special effect bar edited; each
        // one's GPU filter is cleared before it is added to the parameters.
        specialEffectManager = videoView.getSpecialEffectShowManager();
        if (specialEffectManager != null) {
            int size = specialEffectManager.size();
            if (size > 0) {
                ArrayList<SpecialEffectRes> effectList = new ArrayList<SpecialEffectRes>();
                for (int i = 0; i < size; i++) {
                    SpecialEffectRes res = specialEffectManager.getItem(i);
                    res.setGpuFilter(null);
                    effectList.add(res);
                    logEvent("Effect", "Effect", res.getName());
                }
                convertParam.specialEffectLists = effectList;
            } else {
                convertParam.specialEffectLists = null;
            }
        } else {
            convertParam.specialEffectLists = null;
        }

        // The music file name is logged only when an audio path is set and not empty.
        if (convertParam.audioPath != null && !TextUtils.isEmpty(convertParam.audioPath)) {
            logEvent("VideoEffectMusic", "VideoEffectMusic", (new File(convertParam.audioPath)).getName());
        }

        Intent shareIntent = new Intent(this, ShareActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("param", convertParam);
        shareIntent.putExtras(mBundle);
        shareIntent.putExtra("isSaved", false);
        SlideShowApplication.defaultEnabled = false;

        if (videoView != null) {
            // needsReload makes onResume reload the video and music after the share screen
            // returns.
            needsReload = true;
            videoView.prepareExport();
            System.gc();
        }
        hideLoading();
        startActivityForResult(shareIntent, 2005);
    }

    /**
     * Writes the logo as PNG to saveFolder/video_sticker_watermask_0.png and adds it as an overlay
     * for the whole clip, scaled from its on-screen size and placed 8dp from the output's bottom
     * right. For example outputWidth 720 and frameWidth 1080 give ratio 0.667, so a 300 x 100 view
     * becomes 200 x 66.
     */
    private void saveWatermark(String saveFolder) {
        Bitmap b = BitmapLoader.loadResource(getResources(), R.drawable.logo);
        if (b != null && !b.isRecycled()) {
            String sticker_saved_name = String.format("%s_%d.png", "video_sticker_watermask", 0);
            String sticker_path = saveFolder + "/" + sticker_saved_name;
            Log.i("InstaSticker", "Save Sticker : " + sticker_path);
            FileOutputStream fOut = null;
            try {
                new File(saveFolder).mkdirs();
                ByteArrayOutputStream mem = new ByteArrayOutputStream();
                b.compress(Bitmap.CompressFormat.PNG, 100, mem);
                byte[] data = mem.toByteArray();
                int len = data.length;
                fOut = new FileOutputStream(sticker_path);
                fOut.write(data, 0, len);
                fOut.close();
                mem.close();

                VideoImage img = new VideoImage();

                img.imageFileName = sticker_path;
                img.i_overlayX = 0;
                img.i_overlayY = 0;
                int durationMSecs = convertParam.durationMSecs;
                img.i_startMSec = durationMSecs * 0;
                img.i_endMSec = durationMSecs;
                if (frameWidth == 0) {
                    frameWidth = videoFrame.getWidth();
                }
                float ratio = (float) convertParam.outputWidth / frameWidth;
                int sw = watermarkView.getLayoutParams().width;
                int sh = watermarkView.getLayoutParams().height;
                float scaledWidth = (float) sw * ratio;
                img.i_width = (int) scaledWidth;
                img.i_height = (int) (scaledWidth / ((float) sw / sh));

                // The 8dp margin uses screen density, so it is measured in device pixels applied
                // to the output frame.
                img.i_overlayX = convertParam.outputWidth - img.i_width - ScreenUtils.dpToPx(this, 8);
                img.i_overlayY = convertParam.outputHeight - img.i_height - ScreenUtils.dpToPx(this, 8);
                if (convertParam.imags == null) {
                    convertParam.imags = new ArrayList<VideoImage>();
                }
                convertParam.imags.add(img);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The logo bitmap is released in every case once its bytes are written or the
                // write fails.
                if (b != null && !b.isRecycled()) {
                    b.recycle();
                }
            }
        }
    }

    /**
     * Mirror of hideBottomPanel: moves the preview's bottom margin from 0 up to (barHeight +
     * contentHeight) / 2 and the top bar to minus barHeight when withTopBar is set, then sets
     * bottomShown to false.
     */
    private void showBottomPanel(boolean immediate, boolean withTopBar) {
        bottomShown = false;
        int animDur = !immediate ? 400 : 10;
        ObjectAnimator yAnim = ObjectAnimator.ofInt(new ViewWrapper(
                        previewFrame), "marginBottom", 0,
                (barHeight + contentHeight) / 2);
        yAnim.setDuration(animDur);
        yAnim.addListener(new ToolbarTopMarginAnimListener(this));
        if (withTopBar) {
            ObjectAnimator xAnim = ObjectAnimator.ofInt(
                    new ViewWrapper(topContainer),
                    "marginTop", 0, barHeight * -1);
            xAnim.setDuration(animDur);
            xAnim.addListener(new SecondToolbarAnimListener(this));
            xAnim.start();
        }
        yAnim.start();
        panelVisible = true;
    }

    /**
     * Resets every label to white, highlights the chosen one and creates the target panel if
     * needed; it then returns when the type is unchanged or only switches among sticker, text and
     * GIF, which share one bar, and otherwise slides the new panel in over the old one.
     */
    void setBottomType(BottomType type) {
        hideAllPanels();
        View editBar;

        ((TextView) findViewById(R.id.btn_effect_txt)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.btn_sticker_txt)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.btn_text_txt)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.btn_music_function)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.btn_cut_function)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.btn_background_function)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.btn_gif_txt)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.btn_filter_function)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.btn_pip_txt)).setTextColor(Color.WHITE);
        int textColor = getResources().getColor(R.color.select_color);

        if (type == BottomType.Effect) {
            ((TextView) findViewById(R.id.btn_effect_txt)).setTextColor(textColor);
            if (this.effectView == null) {
                showEffectPanel();
            } else {
                if (overlayContainer != null) {
                    overlayContainer.bringChildToFront(effectView);
                }
            }
            editBar = effectView;
        } else if (type == BottomType.Effect_Edit) {
            View focusView = findViewById(R.id.tab_view);
            if (focusView != null) {
                focusView.setVisibility(View.VISIBLE);
                shakeView(focusView);
            }
            ((TextView) findViewById(R.id.btn_effect_txt)).setTextColor(textColor);
            if (specialEffectBar == null) {
                showEffectEditPanel();
            }
            if (specialEffectManager == null) {
                specialEffectManager = new SpecialEffectList();
            }
            specialEffectBar.setSpecialEffectManager(specialEffectManager);
            editBar = specialEffectBar;
        } else if (type == BottomType.Audio) {
            ((TextView) findViewById(R.id.btn_music_function)).setTextColor(textColor);
            showMusicFragment();
            editBar = null;
        } else if (type == BottomType.Sticker) {//sticker
            bottomMode = 1;
            ((TextView) findViewById(R.id.btn_sticker_txt)).setTextColor(textColor);
            if (stickerBar == null) {
                showStickerTextPanel(1);
            }
            if (stickerManager == null) {
                stickerManager = new StickerStore();
            }
            stickerBar.setSticker(stickerManager, 1);
            editBar = stickerBar;
            View focusView = findViewById(R.id.tab_view_2);
            if (focusView != null) {
                focusView.setVisibility(View.VISIBLE);
                shakeView(focusView);
            }
        } else if (type == BottomType.Text) {//text
            bottomMode = 2;
            ((TextView) findViewById(R.id.btn_text_txt)).setTextColor(textColor);
            if (stickerBar == null) {
                showStickerTextPanel(2);
            }
            if (stickerManager == null) {
                stickerManager = new StickerStore();
            }
            stickerBar.setSticker(stickerManager, 2);
            editBar = stickerBar;
            View focusView = findViewById(R.id.tab_view_3);
            if (focusView != null) {
                focusView.setVisibility(View.VISIBLE);
                shakeView(focusView);
            }
        } else if (type == BottomType.Cut) {//cut
            ((TextView) findViewById(R.id.btn_cut_function)).setTextColor(textColor);
            if (cutView == null) {
                showVideoTrimBar();
            }
            editBar = cutView;
        } else if (type == BottomType.Background) {
            ((TextView) findViewById(R.id.btn_background_function)).setTextColor(textColor);
            if (backgroundView == null) {
                showBackgroundPanel();
            }
            editBar = backgroundView;
        } else if (type == BottomType.Gif) {
            bottomMode = 3;
            ((TextView) findViewById(R.id.btn_gif_txt)).setTextColor(textColor);
            if (stickerBar == null) {
                showStickerTextPanel(3);
            }
            if (stickerManager == null) {
                stickerManager = new StickerStore();
            }
            stickerBar.setSticker(stickerManager, 3);
            editBar = stickerBar;
            View focusView = findViewById(R.id.tab_view_4);
            if (focusView != null) {
                focusView.setVisibility(View.VISIBLE);
                shakeView(focusView);
            }
        } else if (type == BottomType.Filter) {
            ((TextView) findViewById(R.id.btn_filter_function))
                    .setTextColor(textColor);
            if (filterBar == null) {
                showFilterPanel();
            }
            editBar = filterBar;
        } else if (type == BottomType.PIP) {
            ((TextView) findViewById(R.id.btn_pip_txt)).setTextColor(textColor);
            if (pipView == null) {
                showPipPanel();
            }
            editBar = pipView.getView();
        } else {
            editBar = null;
        }
        // Reselecting the current type keeps its refreshed content without a slide.
        if (type == bottomType) {
            return;
        }
        View oldBar = null;
        if (bottomType == BottomType.Effect) {
            oldBar = effectView;
        } else if (bottomType == BottomType.Effect_Edit) {
            oldBar = specialEffectBar;
        } else if (bottomType == BottomType.Audio) {
            oldBar = musicBar;
        } else if (bottomType == BottomType.Sticker) {
            oldBar = stickerBar;
        } else if (bottomType == BottomType.Text) {
            oldBar = stickerBar;
        } else if (bottomType == BottomType.Cut) {
            oldBar = cutView;
        } else if (bottomType == BottomType.Background) {
            oldBar = backgroundView;
        } else if (bottomType == BottomType.Gif) {
            oldBar = stickerBar;
        } else if (bottomType == BottomType.Filter) {
            oldBar = filterBar;
        } else if (bottomType == BottomType.PIP) {
            oldBar = pipView.getView();
        }

        // Sticker, text and GIF use the same bar, which setSticker already switched, so only the
        // current type changes.
        if ((bottomType == BottomType.Sticker || bottomType == BottomType.Text || bottomType == BottomType.Gif)
                && (type == BottomType.Sticker || type == BottomType.Text || type == BottomType.Gif)) {
            bottomType = type;
            return;
        }

        // Direction follows enum order: going to an earlier or equal constant gives 1, a later one
        // gives 2, for example Filter to Effect gives 1 and Effect to Filter gives 2.
        int animDirection = type.compareTo(bottomType) <= 0 ? 1 : 2;
        bottomType = type;
        animatePanels(editBar, oldBar, animDirection);
    }

    /**
     * Drives one value from screenWidth down to 0 over 300 ms; the listener uses it and the
     * direction to move the new and old panels.
     */
    private void animatePanels(View newView, View oldView, int animDirection) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(screenWidth, 0);
        valueAnimator.addUpdateListener(new SlideAnimatorListener(this, animDirection, newView, oldView));
        valueAnimator.setDuration(300L);
        valueAnimator.start();
    }

    /**
     * Builds the music bar once, fills its range and volume and docks it 210dp high in
     * ly_music_container with a slide-up. The range and bar length come from the field musicRes,
     * the displayed name from the argument.
     */
    void setMusic(MusicRes musicRes) {
        if (musicRes == null) {
            return;
        }
        if (musicBar == null) {
            musicBar = new MusicEditView(this);
        }
        if (musicEnd <= 0) {
            musicEnd = this.musicRes.getMusicDuration();
        }
        musicBar.setVideoDuration(this.musicRes.getMusicDuration());
        musicBar.setRange(musicStart, musicEnd);
        float videoVolume = 1f;
        float audioVolume;
        if (videoView != null) {
            videoVolume = videoView.getVideoVolume();
            audioVolume = videoView.getAudioVolume();
        } else {
            audioVolume = 1f;
        }
        if (musicPath != null) {
            if (musicBar != null) {
                musicBar.setAudioInfo(0, 0, 0, 0, musicRes.getMusicName(), videoVolume, audioVolume);
                musicBar.setDeleteBtnState(true);
            }
            // The volume bar holds both levels: video louder gives 100 - audio x 50, else video x
            // 50. For example video 1.0 with audio 0.4 gives 80, video 0.3 with audio 1.0 gives
            // 15.
            int progress;
            if (videoVolume >= audioVolume) {
                progress = 100 - (int) (audioVolume * 100 / 2f);
            } else {
                progress = (int) (videoVolume * 100 / 2f);
            }
            musicBar.setVolume(progress);
        } else {
            // Without music the bar shows the video volume as a percentage.
            musicBar.setVolume((int) (videoVolume * 100.0));
        }

        musicBar.setOnCutClickListener(new VolumeCallback(this));
        int btnHeight = ScreenUtils.dpToPx(this, 210);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) musicBar.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, btnHeight);
        }
        musicBar.setLayoutParams(lp);
        FrameLayout videoframe = (FrameLayout) findViewById(R.id.ly_music_container);
        if (videoframe.indexOfChild(musicBar) < 0) {
            videoframe.addView(musicBar, lp);
        }
        videoframe.bringChildToFront(musicBar);
        slideInView(musicBar, ScreenUtils.dpToPx(this, 210));
    }

    /**
     * Stores the music and its range, sets them on the preview to loop, then hides the loading
     * view 100 ms later.
     */
    private void setMusicWithRange(MusicRes musicRes, int min, int max) {
        this.musicPath = musicRes.getMusicPath();
        musicStart = min;
        musicEnd = max;
        if (videoView != null) {
            videoView.setAudio(musicPath, min, max);
            videoView.setCycleAudio(true);
        }

        new Handler().postDelayed(new HideLoadingTask(this), 100L);
    }

    @Override
    public void setLoading(boolean loading) {
        // Runs on the UI thread because the task changes views.
        runOnUiThread(new PanelVisibilityTask(this, loading));
    }

    protected void slideInView(View view, int bottommargin) {//向上滑动面板
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
                bottommargin, 0);
        translateAnimation.setDuration(animDuration);
        view.startAnimation(translateAnimation);
    }

    @Override
    public void onStickerIndexChanged(int index) {
        isSaved = false;
        StickerItem2 item = null;
        if (stickerManager != null) {
            item = stickerManager.removeStickerById(index);
        }
        if (stickerBar != null) {
            if (item != null) {
                stickerBar.setSticker(stickerManager, item.type);
            } else {
                stickerBar.setSticker(stickerManager, bottomMode);
            }
        }
    }

    @Override
    public void onVideoChanged() {
        isSaved = false;
    }

    /**
     * A GIF without a file path is ignored; otherwise the preview creates the sticker and a type-3
     * item with the same id joins the store before the GIF panel opens.
     */
    private void onGifPicked(Intent data) {
        int fileType = data.getIntExtra("fileType", 0);
        String filePath = data.getStringExtra("filePath");
        if (filePath == null) {
            return;
        }
        Sticker sticker = videoView.addGifSticker(fileType, filePath);
        if (stickerManager != null && sticker != null) {
            isSaved = false;
            StickerItem2 item = new StickerItem2();
            item.id = sticker.id;
            item.textRes = sticker;
            item.type = 3;
            stickerManager.addSticker(item);
        }
        setBottomType(BottomType.Gif);
    }

    /**
     * Width stays at the screen width and height follows the ratio, for example 1.0 gives a square
     * of screenWidth.
     */
    void setLayoutRatio(float fixedRatio) {
        ViewGroup.LayoutParams params = videoFrame.getLayoutParams();
        params.width = screenWidth;
        params.height = (int) (params.width * fixedRatio);
        videoFrame.requestLayout();
        if (videoView != null) {
            videoView.setViewSize(params.width, params.height);
        }
    }

    @Override
    public void onFilterSelected(GPUFilterType type) {
        isSaved = false;
        if (videoView != null) {
            videoView.setFilter(type);
        }
    }

    @Override
    public void onPipSelected(PIPRes res) {
        if (videoView != null) {
            isSaved = false;
            setLayoutRatio(1.0f);
            videoView.setPIP(res);
        }
    }

    /**
     * A watermark config of 0 hides the watermark and turns off the watermark export; any other
     * value keeps it and requests an interstitial ad.
     */
    private void initOverlayViews(FrameLayout overlayFrame) {
        watermarkView = (ImageView) findViewById(R.id.watermask_view);
        adCloseView = (ImageView) findViewById(R.id.ad_close_view);
        adCloseView.setVisibility(View.INVISIBLE);
        adLayout = (RelativeLayout) findViewById(R.id.rl_watermask);
        adLayout.setOnClickListener(new ToggleVisibilityClickListener(this));
        adCloseView.setOnClickListener(new AdButtonClickListener(this));

        if (AdConfigManager.getInstance().getWatermarkShow(this) == 0) {
            adLayout.setVisibility(View.GONE);
            adsEnabled = false;
        } else {
            loadInterstitialAd();
        }
    }

    @Override
    public void onVideoSizeChanged(int w, int h) {
        // Non-positive sizes are ignored so the frame never collapses.
        if (w > 0 && h > 0) {
            frameWidth = w;
            frameHeight = h;
            ViewGroup.LayoutParams params = videoFrame.getLayoutParams();
            params.width = w;
            params.height = h;
            videoFrame.requestLayout();
            if (videoView != null) {
                videoView.setViewSize(params.width, params.height);
            }
        }
    }

    /**
     * Sends one key and value to the analytics agent under the event name.
     */
    void logEvent(String event, String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        com.flurry.android.FlurryAgent.logEvent(event, map);
    }

    private void onAdsDisabled() {
    }

    private void onViewDestroyed() {
    }

    protected void onInitComplete() {
    }

    @Override
    public void iaa() {
    }

    @Override
    public void iab() {
    }

    @Override
    public void iac() {
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onPlayEnd() {
    }

    /**
     * Exposes a view's margins as int properties so ObjectAnimator can animate "marginBottom" and
     * "marginTop" through these getters and setters; the view's layout params must be
     * MarginLayoutParams.
     */
    private static class ViewWrapper {
        private View view;

        public ViewWrapper(View view) {
            this.view = view;
        }

        public int getMarginBottom() {
            return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
        }

        /**
         * requestLayout makes each animation step take effect.
         */
        public void setMarginBottom(int margin) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = margin;
            view.requestLayout();
        }

        public int getMarginTop() {
            return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin;
        }

        public void setMarginTop(int margin) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = margin;
            view.requestLayout();
        }
    }

    /**
     * Pauses playback and opens the size dialog; the callback receives the chosen size.
     */
    protected class SaveClickListener implements View.OnClickListener {
        final VideoEffectActivity activity = VideoEffectActivity.this;

        @Override
        public void onClick(View view) {
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }
            logEvent("image_quality", "image_quality", "save_click");
            new SizeSelectDialog(VideoEffectActivity.this, new QualityClickCallback(this)).show();
        }
    }

    protected class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            requestExit();
        }
    }

    /**
     * Constant order matters: setBottomType compares constants to pick the slide direction.
     */
    public enum BottomType {
        Effect, Effect_Edit, Audio, Gif, Filter, Sticker, Text, Cut, Background, PIP
    }

    /**
     * Tapping the video toggles between play and pause.
     */
    class PlayPauseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.play();
            }
        }
    }
}
