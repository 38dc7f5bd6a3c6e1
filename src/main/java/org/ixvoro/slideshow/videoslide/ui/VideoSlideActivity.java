/*
 * Edits and exports one video template. onCreate wires the views and posts ConfigLoadTask, whose
 * chain through PreWorkTask and EditorSetupTask fills the package-visible slideBean, beanPath and
 * editor fields that the listeners and lifecycle methods read later; until that chain ends they
 * are null. ExportCloseListener runs the export and sets resumePending, so onResume rebuilds the
 * editor's loader on return, and onActivityResult finishes the screen when export reports result
 * 2008.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import beauty.musicvideo.collagemaker.videoshow.R;

import org.ixvoro.slideshow.ad.InterstitialAdManager;
import org.ixvoro.slideshow.activity.MediaStorage;
import org.ixvoro.slideshow.slideload.BitmapCache;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideBean;
import org.ixvoro.sys.activity.FragmentActivityTemplate_two;
import org.ixvoro.videoeditor.control.SlideManager;
import org.ixvoro.videoeditor.widget.VideoImageShowView;

public class VideoSlideActivity extends FragmentActivityTemplate_two implements VideoImageShowView.VideoViewListener {

    /**
     * Null until ConfigLoadTask parses config.json, and it stays null if that fails.
     */
    VideoSlideBean slideBean;
    String beanPath;
    /**
     * Set by EditorSetupTask; onResume makes an empty manager if the user is back from export
     * before it exists.
     */
    SlideManager editor;
    VideoImageShowView imageShowView;
    TextView currentTimeView;
    TextView totalTimeView;
    ProgressBar progressBar;
    /**
     * Set true by ExportCloseListener just before export starts, and cleared on the next onResume.
     */
    boolean resumePending = false;
    boolean adShown = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The first picked item replaces the photo at the slot recorded in pendingPosition, and
        // pendingPosition is reset only after a successful replace.
        if (requestCode == 0x123 && resultCode == Activity.RESULT_OK) {
            // Each bound is checked because the pick result, the bean or its list may be missing
            // or shorter than the recorded slot.
            if (MediaStorage.mediaItems != null && MediaStorage.mediaItems.size() > 0 && pendingPosition >= 0 && slideBean != null
                    && slideBean.picPath != null && pendingPosition < slideBean.picPath.size()) {

                slideBean.picPath.set(pendingPosition, MediaStorage.mediaItems.get(0).getDisplayName());
                if (adapter != null) {
                    adapter.notifyItemChanged(pendingPosition);
                }

                pendingPosition = -1;
            }
        } else if (requestCode == 0x127 && resultCode == 2008) {
            // The export screen, launched with 0x127, closes the editor too when it returns result
            // 2008.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (adShown == false && InterstitialAdManager.getInstance() != null) {
            InterstitialAdManager.getInstance().showAd();
            adShown = true;
        }
        finish();
    }

    private VideoSlideAdapter adapter;
    /**
     * -1 means no slot waits for a pick; the replace branch needs a value from 0 to the list size
     * minus one.
     */
    private int pendingPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any export, so getExportDir and the output file name both use this folder
        // name.
        MediaStorage.lastSavedPath = getString(R.string.export_dir_video);
        setupWindow(1);
        setContentView(R.layout.activity_video_slide);

        findViewById(R.id.edit_back).setOnClickListener(new FinishClickListener(this));

        currentTimeView = (TextView) findViewById(R.id.current);
        totalTimeView = (TextView) findViewById(R.id.total);
        progressBar = (ProgressBar) findViewById(R.id.play_progress);
        imageShowView = (VideoImageShowView) findViewById(R.id.video_surface);
        imageShowView.setOnVideoViewListener(this);
        imageShowView.setOnClickListener(new ToggleClickListener(this));

        // Posted to the view's queue, so config loading runs after onCreate returns and not during
        // it.
        imageShowView.post(new ConfigLoadTask(this));

        findViewById(R.id.edit_export).setOnClickListener(new ExportClickListener(this));

        // Failures while loading ads are ignored, so they can't stop the screen from opening.
        try {
            if (InterstitialAdManager.getInstance() != null) {
                InterstitialAdManager.getInstance().loadAds();
            }

        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing the view and clearing the shared bitmap cache go together; both are skipped if
        // the view was never found.
        if (imageShowView != null) {
            imageShowView.release();
            BitmapCache.getInstance().clearAll();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (imageShowView != null) {
            imageShowView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumePending) {
            resumePending = false;
            if (editor == null) {
                editor = new SlideManager();
            }
            // Only a manager that holds resources is re-initialized; the rebind through
            // SetInputOperatorTask is posted 50 ms later.
            if (editor.getResCount() > 0) {
                editor.initLoader();
                if (imageShowView != null) {
                    imageShowView.postDelayed(new SetInputOperatorTask(this), 50);
                }
            }
        }
    }

    @Override
    public void onProgress(int currentTimeMS) {
        // Progress reported before onCreate has found the label is dropped.
        if (currentTimeView == null) {
            return;
        }
        // The update is posted to the label, so it runs on the UI thread whichever thread reports
        // progress.
        currentTimeView.post(new ProgressUpdater(this, currentTimeMS));
    }

    @Override
    public void onSizeChanged(int width, int height) {

    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {

    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onAudioRefreshView(int videoSlideWidth, int videoSlideHeight, int displayWidth, int displayHeight, String filterName, float xOrigin, float yOrigin) {

    }

    final String getExportDir() {
        String exportDir = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The result is the external storage root, a slash, then lastSavedPath; the folder is
            // created if it is missing.
            exportDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + MediaStorage.lastSavedPath;
            File file = new File(exportDir);
            if (!file.exists()) {
                file.mkdirs();
            }

        }
        return exportDir;
    }

    final void toggleVideoPlayback() {
        // A playing preview is paused; otherwise it plays on, from the start once at the end.
        if (imageShowView.isPlaying()) {
            imageShowView.pause();
        } else {
            imageShowView.play();
        }
    }
}
