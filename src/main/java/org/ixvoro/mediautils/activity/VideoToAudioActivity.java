/*
 * Screen that previews a chosen video, lets the user set a cut range and an audio format, and
 * hands the result to ShareActivity for export. onCreate sizes the layout, binds the views, reads
 * the video path from the intent and attaches the CutView. The VideoShowView's surface and ready
 * callbacks show and hide the loading overlay. exportAndShare either reopens a saved result or
 * builds a new VideoConvertParam for a timestamped .wav or .mp3 file. onActivityResult stores the
 * returned isSaved flag, which changes the title of the finish dialog.
 */
package org.ixvoro.mediautils.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.mediautils.useless.IActivity;
import org.ixvoro.mediautils.utils.FileUtils;
import org.ixvoro.mediautils.widget.CutView;
import org.ixvoro.mediautils.widget.VideoShowView;
import org.ixvoro.slideshow.ad.BackAdNativeView;
import org.ixvoro.slideshow.ad.InterstitialAdManager;
import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.application.SlideShowApplication;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.videoeditor.activity.BaseLoadingActivity;
import org.ixvoro.videoeffect.ui.SelectDialogFragment;

/**
 * Registers itself as the VideoShowView's listener in bindViews, so the view's surface and ready
 * callbacks drive the loading overlay.
 */
public class VideoToAudioActivity extends BaseLoadingActivity implements VideoShowView.VideoViewListener, IActivity {

    /**
     * Minimum cut length for a preview, in the units of getStartTime and getEndTime. The toast
     * divides it by 1000, so 2000 is reported as 2.
     */
    private static final int PREVIEW_TIME = 2000;
    FrameLayout videoContainer;
    FrameLayout controlsContainer;
    private String videoPath;
    CutView cutView;
    /**
     * Checked by onKeyDown to consume Back; removeCutView resets it to false.
     */
    private boolean cutViewAttached = false;

    VideoShowView videoView;
    BackAdNativeView interstitialAd;

    //导出相关
    boolean isSavedResult = false;
    /**
     * Export settings handed to ShareActivity. bindViews resets it to a blank instance, and
     * exportAndShare rebuilds it for each new export.
     */
    VideoConvertParam convertParam;
    /**
     * Cut range in percent of the video, from 0 to 100, passed to the CutView when it is created.
     */
    int cutStart = 0;
    int cutEnd = 100;
    private FrameLayout videoFrame;
    private ImageView coverImage;
    private int containerSize;
    private int bottomOffset = 0;
    private int topMarginDp = 0;

    private int bottomBarHeight = 0;

    private View effectButton;
    private View previewButton;
    boolean adShown = false;
    /**
     * Chosen output format: true exports .mp3 and false exports .wav. The format dialog pre-checks
     * a radio button from this value.
     */
    boolean saveAsMp3 = false;
    /**
     * Lets onResume skip reopening the video on the first resume, because readIntent in onCreate
     * already opened it.
     */
    boolean firstResume = true;
    boolean adRequested = false;
    boolean cutTouched = false;

    ///-----------------------------------------------------------------------------------

    Handler handler = new VideoToAudioHandler(this);

    public void enableAsyncLoading() {
    }

    @Override
    public void onPlaybackPaused(boolean isSeekPause) {
    }

	@Override
	public void onAdLoaded() {

	}

	@Override
	public void onAdClosed() {

	}

	@Override
	public void onAdFailed() {

	}

    @Override
    public void onProgressUpdate() {

    }

    /**
     * Creating the surface shows the loading overlay and onReady hides it, so the two callbacks
     * bracket video loading.
     */
    @Override
    public void onSurfaceReady() {
        showLoading();
    }

    @Override
    public void onReady() {
        cutTouched = true;
        hideLoading();
    }

    @Override
    public void onAutoPlay() {
    }

    /**
     * Starts ShareActivity with request code 2005. A saved result is reopened with defaultEnabled
     * set; otherwise a fresh conversion is built. onActivityResult handles the answer.
     */
    final void exportAndShare() {
        if (isSavedResult) {
            SlideShowApplication.defaultEnabled = true;     //历史视频可使用全功能
            //历史视频
            Intent intent = new Intent(this, ShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("param", convertParam);
            intent.putExtras(bundle);
            intent.putExtra("isSaved", isSavedResult);
            startActivityForResult(intent, 2005);
        } else {
            String outputFolder = ensureOutputDirectory();
            // ensureOutputDirectory returns an empty string when external storage is not mounted,
            // which leads to the no-sdcard toast.
            if (outputFolder != null && outputFolder.length() > 0) {
                if (!new File(outputFolder).exists()) {
                    new File(outputFolder).mkdirs();
                }
                // The temporary path is the same for every export. Output names carry the current
                // time in milliseconds, <folder>_<millis>.wav or .mp3, so repeated exports get
                // distinct names.
                String tmpFilePath = new File(outputFolder, MediaConfig.outputFolderName + "_tmp.mp4").getPath();
                String fileName = MediaConfig.outputFolderName + "_" + System.currentTimeMillis() + ".wav";
                if (saveAsMp3) {
                    fileName = MediaConfig.outputFolderName + "_" + System.currentTimeMillis() + ".mp3";
                }
                String exportVideoPath = new File(outputFolder, fileName).getPath();

                // The param is rebuilt from the view's current state for every new export and then
                // stamped with the processing mode and the chosen format.
                convertParam = videoView.buildConvertParam(exportVideoPath, tmpFilePath);
                convertParam.procMode = 1;
                convertParam.isSaveAsMp3 = this.saveAsMp3;

                // A new export runs with defaultEnabled cleared, while reopening a saved result
                // sets it to true.
                SlideShowApplication.defaultEnabled = false;
                //新视频
                Intent intent = new Intent(this, ShareActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("param", convertParam);
                intent.putExtras(bundle);
                intent.putExtra("isSaved", isSavedResult);
                startActivityForResult(intent, 2005);

                hideLoading();

                //显示插屏广告
                if (InterstitialAdManager.getInstance() != null) {
                    InterstitialAdManager.getInstance().showAd();
                }
            } else {
                ToastCompat.showText(this, "no sdcard", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Returns the app folder on external storage, creating it if missing, or an empty string when
     * storage is not mounted. The folder name is MediaConfig.outputFolderName, which onCreate
     * sets.
     */
    private String ensureOutputDirectory() {
        String dir = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + MediaConfig.outputFolderName;
            if (!new File(dir).exists()) {
                new File(dir).mkdirs();
            }
        }
        return dir;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    class PlayPauseListener implements View.OnClickListener {

        /**
         * Tapping the video frame toggles playback: it pauses while playing and otherwise restarts
         * through the view.
         */
        @Override
        public void onClick(View v) {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.restart();
            }
        }
    }

    /**
     * Clears the view's audio start time; it is called right after openVideo in both readIntent
     * and onResume.
     */
    private void startVideoPlayback() {
        videoView.clearAudioStartTime();
    }

    /**
     * Preloads interstitial ads when the manager exists. Any exception is swallowed, so ad loading
     * cannot throw out of onCreate.
     */
    private void loadAd() {
        SlideShowApplication application = (SlideShowApplication) getApplication();
        try {
            if (InterstitialAdManager.getInstance() != null) {
                InterstitialAdManager.getInstance().loadAds();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Builds the CutView only once, from the view's start and end times and the stored cut
     * percents. It then attaches the view to the bottom frame at 120 dp high unless it is already
     * a child there.
     */
    private void setupCutView() {
        if (cutView == null) {
            int startPercent = videoView.getStartTime();
            int cutStartPercent = cutStart;
            int endPercent = videoView.getEndTime();
            // A non-positive end time falls back to the full duration. For example, an end of 0
            // with a duration of 30000 gives 30000.
            if (endPercent <= 0) {
                endPercent = videoView.getDuringTime();
            }
            int cutEndPercent = cutEnd;
            if (cutEndPercent <= 0) {
                cutEnd = 100;
            }

            cutView = new CutView(this, startPercent, cutStartPercent, endPercent, cutEndPercent, videoView.getDuringTime(), 100);
            cutView.setOnCutClickListener(new SeekCallbackListener(this));
        }
        // A newly created view has no layout params yet, so match-parent by wrap-content params
        // are made. Gravity and height are then set in either case.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cutView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = ScreenUtils.dpToPx(this, 120);

        FrameLayout layout = (FrameLayout) findViewById(R.id.video_bottom_frame);
        // indexOfChild prevents adding the same view twice; Android throws if a view that already
        // has a parent is added again.
        if (layout != null && cutView != null && layout.indexOfChild(cutView) < 0) {
            layout.addView(cutView, layoutParams);
        }
    }

    /**
     * A null or empty path finishes the activity instead of loading a video.
     */
    private void openVideo() {
        if (videoPath != null && videoPath.length() > 0) {
            videoView.setVideoPath(videoPath);
        } else {
            finish();
        }
    }

    /**
     * Looks up the views and wires the buttons. It sizes the video container from the screen
     * height, makes the video frame a square no larger than the screen width, and resets the
     * export state.
     */
    private void bindViews() {
        videoFrame = (FrameLayout) findViewById(R.id.video_view_frame);
        videoView = (VideoShowView) findViewById(R.id.videoSurface);
        coverImage = (ImageView) findViewById(R.id.cover_image);

        effectButton = findViewById(R.id.export_button);
        effectButton.setOnClickListener(new EffectButtonListener());
        previewButton = findViewById(R.id.preview_button);
        previewButton.setOnClickListener(new PreviewClickListener());

        //屏幕高度
        int screenHeight = ScreenUtils.getScreenHeight(this);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = ScreenUtils.dpToPx(this, topMarginDp);
            int h = ScreenUtils.dpToPx(this, 120);
            int bottomBarH = ScreenUtils.dpToPx(this, 20);
            // Available height is the screen height minus bottomOffset minus the 120 dp cut strip.
            // For example, if dpToPx scales by 3, a 2400x1080 px screen with bottomOffset 150 px
            // gives 2400-150-360 = 1890. Since 1890 > 60+1080, the container gets 1890-60 = 1830
            // px and the bottom frame grows to 360+60 = 420 px.
            int heightMath = screenHeight - bottomOffset - h;
            if (heightMath > ScreenUtils.dpToPx(this, 20) + screenWidth) {
                layoutParams.height = heightMath - bottomBarH;
                findViewById(R.id.video_bottom_frame).getLayoutParams().height = h + bottomBarH;
            } else if (heightMath > screenWidth) {
                layoutParams.height = heightMath;
            } else {
                layoutParams.height = screenWidth;
            }
        }

        int videoHeightMax = layoutParams.height;

        FrameLayout.LayoutParams videoLayout = (FrameLayout.LayoutParams) videoFrame.getLayoutParams();
        // The video frame is a square whose side is the smaller of the container height and the
        // screen width. Continuing the example, 1830 > 1080 gives a 1080 px square, which also
        // becomes containerSize for the view.
        if (videoHeightMax > screenWidth) {
            videoLayout.width = screenWidth;
            videoLayout.height = screenWidth;
            containerSize = screenWidth;
        } else {
            videoLayout.width = videoHeightMax;
            videoLayout.height = videoHeightMax;
            containerSize = videoHeightMax;
        }
        videoView.setContainerWidthAndHeight(containerSize);
        videoView.setOnVideoViewListener(this);

        videoFrame.setOnClickListener(new PlayPauseListener());

        // Resets the export state, so after binding there is no saved result and the cut range is
        // the full 0 to 100.
        isSavedResult = false;
        convertParam = new VideoConvertParam();
        cutStart = 0;
        cutEnd = 100;
    }

    private void readIntent() {
        Intent i = getIntent();
        if (i != null && i.getExtras() != null && i.getExtras().containsKey("videoUri")) {
            videoPath = i.getStringExtra("videoUri");
        }

        if (videoPath == null) {
            String action = i.getAction();
            String type = i.getType();

            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if (type.startsWith("video/")) {
                    Uri videoUri = i.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (videoUri != null) {
                        videoPath = FileUtils.getFilePath(this, videoUri);
                    }
                }
            }
        }
        if (videoPath == null || videoPath.length() <= 0) {
            ToastCompat.showResId(this, R.string.input_video_audio, Toast.LENGTH_LONG);
            finish();
        } else {
            //打开视频
            openVideo();
            //开启视频播放
            startVideoPlayback();
        }
    }

    /**
     * Detaches the cut view from its parent if it is attached, recycles its bitmaps and drops the
     * reference, so the next setupCutView call builds a new one.
     */
    private void removeCutView() {
        if (cutView != null) {
            ViewGroup viewGroup = (ViewGroup) cutView.getParent();
            if (viewGroup != null && viewGroup.indexOfChild(cutView) >= 0) {
                viewGroup.removeView(cutView);
            }
            cutView.recycleBitmaps();
            cutView = null;
        }
        cutViewAttached = false;
    }

    ///-----------------------------------------------------------------------------------
    final void showFormatDialog() {
        // Builds the format dialog: the OK and Cancel buttons each get a closing handler, and the
        // MP3 radio's listener receives both radio buttons.
        final Dialog dialog = new Dialog(this, R.style.edit_AlertDialog_style);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.audio_format_dialog, null);
        //设置窗口内容
        dialog.setContentView(dialogLayout);

        View okButton = dialogLayout.findViewById(R.id.dialog_ok);
        okButton.setOnClickListener(new DismissAfterActionListener(this, dialog));

        //设置取消按钮监听
        View cancelButton = dialogLayout.findViewById(R.id.dialog_cancel);
        cancelButton.setOnClickListener(new DismissDialogListener(this, dialog));

        final RadioButton mp3RadioButton = (RadioButton) dialogLayout.findViewById(R.id.mp3_radio);
        RadioButton wavRadioButton = (RadioButton) dialogLayout.findViewById(R.id.wav_radio);
        mp3RadioButton.setOnCheckedChangeListener(new RadioCheckedListener(this, mp3RadioButton, wavRadioButton));
        wavRadioButton.setOnCheckedChangeListener(new EmptyCheckedListener(this));
        // Pre-checks one radio button from saveAsMp3 after the listeners are attached, so the
        // initial check also reaches them.
        if (saveAsMp3) {
            wavRadioButton.setChecked(true);
        } else {
            mp3RadioButton.setChecked(true);
        }
        //显示对话框
        dialog.show();
        //设置窗口的属性。
        Window window = dialog.getWindow();
        // 设置窗口的背景
        window.setBackgroundDrawableResource(R.drawable.share_dialog);
        // Size and position are set after show() through the window attributes: centered, 300 by
        // 240 dp.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ScreenUtils.dpToPx(this, 300);
        params.height = ScreenUtils.dpToPx(this, 240);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Previews only cuts of at least PREVIEW_TIME. It pauses, seeks to the cut start and queues
     * message 291 after 50 ms. Shorter cuts get a toast stating the minimum in seconds, for
     * example 2000/1000 = 2.
     */
    final void startPreview() {
        if ((videoView.getEndTime() - videoView.getStartTime()) >= PREVIEW_TIME) {
            //暂停
            videoView.pause();
            int startPercet = videoView.getStartTime();
            videoView.seekTo(startPercet);
            handler.sendEmptyMessageDelayed(291, 50);
        } else {
            String format = String.format(getResources().getString(R.string.minute_length_toast), PREVIEW_TIME / 1000);
            ToastCompat.showText(VideoToAudioActivity.this, format, Toast.LENGTH_LONG);
        }
    }

    public void showAd() {
        if (InterstitialAdManager.getInstance() != null) {
            InterstitialAdManager.getInstance().showAd();
        }
    }

    /**
     * Removes a dialog already added under the same tag before creating a new one. The title
     * depends on whether a result has been saved: left dismisses, right finishes and dismisses.
     */
    public void showEffectDialog() {
        final String dialogTag = String.valueOf(SelectDialogFragment.class.getName());
        FragmentManager fm = getSupportFragmentManager();
        Fragment previousDialog = (androidx.fragment.app.DialogFragment) fm.findFragmentByTag(dialogTag);
        if (previousDialog != null && previousDialog.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(previousDialog);

            // Commit the transaction
            ft.commit();
        }

        final SelectDialogFragment dialog = SelectDialogFragment.newInstance();

        dialog.setMessageText(getString(R.string.dialog_save_tip));
        if (isSavedResult) {
            dialog.setTitleText(getString(R.string.title_modify_tips));
        } else {
            dialog.setTitleText(getString(R.string.title_finish_and_dismiss));
        }
        dialog.setLeftClickListener(new DismissFragmentListener(this, dialog));
        dialog.setRightClickListener(new FinishAndDismissListener(this, dialog));

        // Showing is skipped while the activity is finishing, and an IllegalStateException from
        // show() is only printed.
        if (!this.isFinishing()) {
            try {
                dialog.show(fm, dialogTag);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Back and the export button both come here. A full-screen ad view, if present, is shown
     * instead of the dialog.
     */
    public void onEffectClick() {
        if (this.interstitialAd != null && interstitialAd.isFullScreen()) {
            interstitialAd.show();
        } else {
            showEffectDialog();
        }
    }

    protected void hideBanner() {
        findViewById(R.id.adLayout).setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // isSavedResult is cleared first, so only result 2007 for request 2005 with isSaved true
        // marks the work as saved. Result 2008 finishes this screen.
        isSavedResult = false;
        if (requestCode == 2005 && resultCode == 2007) {
            if (data != null) {
                isSavedResult = data.getBooleanExtra("isSaved", false);
            }
        } else if (resultCode == 2008) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_to_audio);

        MediaConfig.outputFolderName = getString(R.string.app_name_edit);
        onLoadingProgress(1);
        try {
            videoContainer = (FrameLayout) findViewById(R.id.video_container);
            controlsContainer = (FrameLayout) findViewById(R.id.video_controls_holder);
            // Screens at 480 dpi or below, or any screen when async mode is off, reserve 50 dp and
            // hide the banner. Denser screens keep the banner and reserve 100 dp.
            bottomBarHeight = ScreenUtils.dpToPx(this, 50);
            int dpi = ScreenUtils.getScreenDpi(this);
            if (!MediaConfig.useAsyncTask || dpi <= 480) {
                bottomOffset = ScreenUtils.dpToPx(this, 50);
                topMarginDp = 50;
                hideBanner();
            } else {
                try {
                    // Probes that AsyncTask can be loaded before enabling async loading; a failure
                    // is silently ignored.
                    Class.forName("android.os.AsyncTask");
                    enableAsyncLoading();
                } catch (Throwable ex) {
                }

                bottomOffset = ScreenUtils.dpToPx(this, 100);
                topMarginDp = 100;
            }
            //初始化各视图组件
            bindViews();
            //初始化数据
            readIntent();

            // Order matters here. bindViews sizes the layout and resets the cut range, readIntent
            // sets the video path, and only then does setupCutView read the view's times.
            setupCutView();
            // InitOnceRunnable runs a single time, 5 seconds after creation.
            handler.postDelayed(new InitOnceRunnable(this), 5000);
        } catch (Exception ex) {
            // Any setup exception closes the screen, and ads are still requested afterwards.
            ex.printStackTrace();
            finish();
        }
        loadAd();
    }

    @Override
    protected void onDestroy() {
        // The cut view's bitmaps are released before the video view is destroyed and reset.
        removeCutView();

        if (videoView != null) {
            videoView.destroy();
            videoView.reset();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed with true only when a cut view is attached. Otherwise onEffectClick
            // runs and false is returned.
            if (cutViewAttached) {
                removeCutView();
                return true;
            }
            onEffectClick();
        }
        return false;
    }

    @Override
    protected void onPause() {
        // Playback is paused whenever the screen leaves the foreground.
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes reopen the video and restart playback; the first resume is skipped because
        // onCreate already opened the video.
        if (!firstResume) {
            //打开视频
            openVideo();
            //开启视频播放
            startVideoPlayback();
        }
        firstResume = false;
    }

    protected class EffectButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The export button takes the same path as Back, through onEffectClick.
            onEffectClick();
        }
    }

    protected class PreviewClickListener implements View.OnClickListener {
        final VideoToAudioActivity activity = VideoToAudioActivity.this;
        @Override
        public void onClick(View v) {
            // Hands the preview click to ReleaseRunnable through the handler.
            handler.post(new ReleaseRunnable(this));
        }
    }
}
