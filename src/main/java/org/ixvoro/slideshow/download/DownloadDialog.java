/*
 * Shows a non-cancelable download progress dialog with an optional preview image and an optional
 * ad. Callers feed real progress through updateProgress or onProgress. Once updateProgress reaches
 * MAX_PROGRESS_FOR_AD, or when startTimer is called, a ProgressTimerTask advances the bar by one
 * every 20 ms through handler until it passes 100. ProgressFinishTask then switches to the done
 * view and calls the listener's onDone. The cancel button goes through CancelClickListener, and
 * the cancelled flag stops further progress updates.
 */
package org.ixvoro.slideshow.download;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenritec.photoeditor.videoeditor.R;
import com.zenritec.photoeditor.videoeditor.config.AdConfigManager;

import java.util.Random;
import java.util.Timer;

import org.ixvoro.slideshow.ad.AdChainLoader;
import org.ixvoro.slideshow.ad.AdmobAdProfile;
import org.ixvoro.useless.ISlideShowGif;

/**
 * 下载对话框
 */
public class DownloadDialog implements ISlideShowGif {

    public static interface DownloadListener {

        void onDone(boolean autoCancel);

        void cancel(boolean cancelled);

    }

    /**
     * Receives onDone when progress completes and cancel when the cancel button is pressed; may
     * stay null.
     */
    DownloadListener listener;

    AlertDialog dialog;
    ProgressBar progressBar;
    TextView percentText;
    FrameLayout adContainer;

    private View dialogView;
    private Context context;
    private boolean adEnabled = false; // 广告开关
    AdmobAdProfile.DownloadAd adProfile;
    AdChainLoader adLoader;
    /**
     * Set once an ad is placed in the container. onProgress passes it to onDone as the autoCancel
     * flag, and updateProgress hands it to the timer it starts.
     */
    boolean adShown = false;
    /**
     * Reset by show. While it is true, onProgress and updateProgress ignore input and a running
     * ProgressTimerTask cancels itself.
     */
    boolean cancelled = false;
    /**
     * Created on the constructing thread, so timer ticks posted here update the views on that
     * thread.
     */
    Handler handler = new Handler();

    private ImageView imageView;
    FrameLayout cancelView;
    private TextView statusText;
    View doneView;
    View progressView;
    boolean progressStarted = false;
    private Timer progressTimer;

    private String imageUrl;

    public DownloadDialog(Context context) {
        this(context, false, null);
    }

    public DownloadDialog(Context context, AdmobAdProfile.DownloadAd downloadAd) {
        this(context, false, downloadAd);
    }

    public DownloadDialog(Context context, boolean adEnabled,
                          AdmobAdProfile.DownloadAd downloadAd) {
        super();
        this.context = context;
        this.adEnabled = adEnabled;
        this.adProfile = downloadAd;
        initViews();
        // The ad loads with a chance of rate percent. A roll of 1 to 100 at or below the rate
        // triggers it, so rate 30 loads on rolls 1 to 30, rate 0 never loads and rate 100 always
        // does.
        if (adProfile != null) {
            int rate = adProfile.getRate();
            Random random = new Random();
            int number = random.nextInt(100) + 1;
            if (number <= rate) {
                loadAd(adProfile);
            }
        }
        AdConfigManager.getInstance().shouldShowDownloadNativeAd(context);
    }

    private void resetProgress() {
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        if (percentText != null) {
            percentText.setText("0%");
        }
    }

    private boolean showAdView() {
        boolean shown = false;
        // A loaded ad is shown and its loader cancelled. Otherwise the container is emptied and
        // hidden so no leftover ad view appears.
        if (adLoader != null && adLoader.isLoaded()) {
            adLoader.show(adContainer);
            adLoader.cancel();
            adContainer.setVisibility(View.VISIBLE);
            shown = true;
        } else {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
        return shown;
    }

    private void initViews() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialogView = View.inflate(context, R.layout.dialog_download_new, null);
        progressBar = (ProgressBar) dialogView.findViewById(R.id.progress_bar);
        percentText = (TextView) dialogView.findViewById(R.id.text_progress);
        adContainer = (FrameLayout) dialogView.findViewById(R.id.container);
        cancelView = (FrameLayout) dialogView.findViewById(R.id.cancel);
        statusText = (TextView) dialogView.findViewById(R.id.status);
        imageView = (ImageView) dialogView.findViewById(R.id.image);
        doneView = dialogView.findViewById(R.id.done);
        progressView = dialogView.findViewById(R.id.progress_layout);

        // The dialog starts in progress mode; onProgress and ProgressFinishTask swap these two
        // views at completion.
        doneView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        cancelView.setOnClickListener(new CancelClickListener(this));

        dialog = builder.create();
    }


    /**
     * Marks progress as started and reveals the cancel button.
     */
    public void showCancelButton(int duration) {
        progressStarted = true;
        cancelView.setVisibility(View.VISIBLE);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Dismisses the dialog and returns it to its starting state: progress views visible, done view
     * hidden, timer stopped and bar at 0, so the same instance can be shown again.
     */
    public void resetViews() {
        if (dialog != null) {
            dialog.dismiss();
        }

        if (percentText != null) {
            percentText.setVisibility(View.VISIBLE);
        }

        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        try {
            doneView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }


        cancelTimer();
        resetProgress();

    }

    private void cancelTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Starts automatic progress from whatever the bar shows now; the finishing onDone then
     * receives true.
     */
    public void startTimer() {
        boolean autoCancel = true;
        scheduleTimer(autoCancel);

    }

    public void show() {
        // Clearing the flag here lets a dialog that was cancelled earlier be shown again.
        cancelled = false;
        if (dialog == null) {
            return;
        }
        // Checked on each show, so an ad that finished loading while the dialog was hidden is
        // picked up now.
        adShown = showAdView();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        statusText.setText("Downloading");

        Window window = dialog.getWindow();
        if (null != window) {

            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        // Set after show so that it replaces the content the AlertDialog installs when it is first
        // shown.
        dialog.setContentView(dialogView);
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void onProgress(int progress) {
        if (cancelled) {
            return;
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
            percentText.setText(progress + "%");
        }
        // At 100 or more the dialog switches to the done view and calls onDone with adShown,
        // without involving the timer.
        if (progress >= 100) {
            cancelView.setVisibility(View.VISIBLE);
            doneView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            if (listener != null && !cancelled) {
                listener.onDone(adShown);
            }
        }
    }

    void loadAd(AdmobAdProfile.DownloadAd profile) {
        // AdLoadListener puts the ad on screen as soon as it loads if the dialog is already
        // showing; otherwise show picks it up through showAdView.
        adLoader = new AdChainLoader(context, "download", profile);
        adLoader.loadNext();
        adLoader.setListener(new AdLoadListener(this));
    }

    /**
     * Progress value at which updateProgress hands over to the timer. For example, reporting 30
     * starts the timer, which then counts 31, 32 and so on up to 100 in about 1.4 seconds.
     */
    public static int MAX_PROGRESS_FOR_AD = 30;

    public int getProgress() {
        if (progressBar != null) {
            return progressBar.getProgress();
        }
        return 0;
    }

    /**
     * Uses a usable bitmap first. Failing that, it loads the URL with Glide, caching both source
     * and transformed images on disk. With neither, the image view is hidden.
     */
    public void setImage(String url, Bitmap image) {
        if (image != null && !image.isRecycled()) {
            imageView.setImageBitmap(image);
        } else if (url != null) {
            RequestManager glideRequestManager = Glide.with(context);
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy
                    .ALL);
            glideRequestManager.applyDefaultRequestOptions(options);
            glideRequestManager.load(url).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    private void scheduleTimer(boolean autoCancel) {
        cancelTimer();
        Timer timer = new Timer();
        progressTimer = timer;
        // Each call replaces any running timer with a new one, ticking every 20 ms after a 20 ms delay.
        timer.schedule(new ProgressTimerTask(this, autoCancel), 20, 20);
    }

    /**
     * 进度达到 MAX_PROGRESS_FOR_AD 后，由计时器从当前进度逐步递增到 100
     */
    public void updateProgress(int progress) {
        if (cancelled) {
            return;
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
            percentText.setText(progress + "%");
        }
        // The first call at or above the threshold starts the timer; later calls leave it running.
        if (progress >= MAX_PROGRESS_FOR_AD && progressTimer == null) {
            scheduleTimer(adShown);
        }
    }

    /**
     * Stops the timer, dismisses the dialog and drops both the dialog and the context; after this,
     * show returns immediately.
     */
    public void release() {
        cancelTimer();
        if (dialog != null) {
            resetProgress();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            context = null;
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void addAdView(View view) {
        if (view == null) return;
        Log.e("tag", "DownloadAdUtil add ad");
        adShown = true;
        // A view can have only one parent, so any previous parent is cleared first, which also
        // removes that parent's other children.
        ViewGroup go = (ViewGroup) view.getParent();
        if (go != null) {
            go.removeAllViews();
        }

        if (adContainer != null) {
            adContainer.addView(view);
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void issga() {

    }

    @Override
    public void issgb() {

    }

    @Override
    public void issgc() {

    }

}
