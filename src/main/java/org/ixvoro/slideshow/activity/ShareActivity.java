/*
 * Runs the screen shown after a slideshow export. It either displays a finished file or drives a
 * ConvertService conversion, and then offers sharing, previewing, opening, deleting and setting
 * the result as a ringtone. onCreate takes the file from the "uri" extra, or from the parcelled
 * VideoConvertParam through prepareFromParam. ConvertReceiver turns service broadcasts into
 * progress messages for convertHandler, or into finishing the activity with a result intent.
 * outputPath, convertParam, isSaving and needDeleteFile are shared by the receiver, the click
 * listeners and onDestroy. initViews must run before either path, because both write to the views
 * it looks up.
 */
package org.ixvoro.slideshow.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.ixvoro.player.engine.FilterRenderer;
import org.ixvoro.rate.EmailIntent;
import org.ixvoro.rate.RateManager;
import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.ad.AdChainLoader;
import org.ixvoro.slideshow.ad.AdmobAdProfile;
import org.ixvoro.slideshow.application.SlideShowApplication;
import org.ixvoro.slideshow.rec.RecBean;
import org.ixvoro.slideshow.rec.RecManager;
import org.ixvoro.slideshow.save.ConvertService;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.slideshow.useless.IActivity;
import org.ixvoro.slideshow.view.VideoSaveProgressView;
import org.ixvoro.sys.apps.PackageNames;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.store.AppStoreHelper;
import org.ixvoro.videoeditor.activity.BaseLoadingActivity;
import org.ixvoro.videoeffect.ui.SelectDialogFragment;
import org.ixvoro.cache.ToastCompat;
import org.norratec.ringtone.util.UriPathResolver;

public class ShareActivity extends BaseLoadingActivity implements IActivity {
    private static final String TAG = "ShareActivity";

    Handler uiHandler = new Handler();
    private String title;
    private int counter = 0;
    /**
     * True from the moment prepareFromParam starts a save until ConvertReceiver sees FINISHED, a
     * stop state or SERVER_FINISH. While set, addToMediaStore does nothing, showExitDialog takes
     * its cancel branch, and a repeated FINISHED broadcast is ignored.
     */
    boolean isSaving = false;
    boolean pendingSave = false;
    private boolean hasSavedFile = false;
    boolean fromHome = false;
    private boolean clearTop = false;
    /**
     * Set by showExitDialog. Once it is true, a SERVER_FINISH broadcast closes the screen at once
     * instead of being reported as a failed save.
     */
    boolean dialogShown = false;

    /**
     * Restored in onCreate from the instance state saved by onSaveInstanceState. prepareFromParam
     * treats it like the "isSaved" extra, but still drops it if the file does not exist.
     */
    private boolean alreadySaved = false;
    boolean isShareFromUri = false;
    //是否等待  WRITE_SETTINGS 权限
    private boolean waitingWriteSettings = false;

    /**
     * Created and registered by prepareFromParam, then unregistered and nulled in onDestroy. The
     * null check there keeps a second unregister from happening.
     */
    ConvertReceiver convertReceiver = null;
    /**
     * Receives a Message whose arg1 holds a save step clamped to 0..99, or 111 once the conversion
     * has finished. onDestroy clears its queue after super.onDestroy.
     */
    public Handler convertHandler = new ShareMessageHandler(this);
    Handler progressHandler = new Handler();
    /**
     * First posted two seconds after startConvertService. The same progressHandler also carries
     * the preview ProgressRunnable ticks, and onDestroy removes everything queued on it.
     */
    Runnable progressUpdater = new SaveCheckRunnable(this);
    int unusedCounterA = 0;
    int unusedCounterB = 0;
    /**
     * Path of the file that is shown and shared. It comes from the "uri" extra or from
     * convertParam.outputFileName. Several methods cut a display name out of it without a null
     * check, so it must be set before they run.
     */
    String outputPath;
    VideoConvertParam convertParam;

    private FrameLayout saveMaskLayout;

    RelativeLayout saveProgressLayout;
    VideoSaveProgressView saveProgressView;
    TextView percentText;
    TextView saveTitleText;
    TextView fileNameText;

    FrameLayout actionLayout;
    ImageView thumbnailView;
    TextView fileInfoText;
    ImageView secondaryButton;

    // AD
    private ViewGroup bannerContainer;
    InterstitialAd interstitialAd;
    AdChainLoader shareAd;

    // share recommended images
    ImageView recIconView;
    RecBean recBean = null;
    FilterRenderer convertTask = null;
    long unusedTime = 0L;
    /**
     * Set when the exit dialog opens during a save. onDestroy then deletes outputPath, so an
     * abandoned conversion leaves no partial file behind.
     */
    boolean needDeleteFile = false;
    Bitmap cachedBitmap = null;
    /**
     * Created by preparePlayer for the preview dialog. It is released and nulled whenever a
     * playback call throws, and again in onDestroy, so every user checks it for null first.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * Length of the preview in milliseconds. It becomes the SeekBar maximum and the end limit that
     * ProgressRunnable checks.
     */
    int durationMs = 0;
    ImageView playPauseView = null;

    SeekBar progressBar = null;
    TextView timeText = null;
    boolean unusedFlag = false;

    @Override
    public void notWork() {
    }

    @Override
    public void useless() {
    }

    /**
     * Paired with allowScreenOff: startConvertService sets the flag so the device stays awake
     * during encoding, and ConvertReceiver clears it when the service finishes or stops.
     */
    private void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Switches the screen to its saved state: it may show the rating prompt, reveals the delete
     * button, shows the thumbnail and toasts where the file lives. The name is the part after the
     * last '/', so "/a/b/clip.mp4" gives "clip.mp4", and a path without any '/' is used whole.
     */
    private void showSavedVideo() {
        new RateManager(false).checkAndShowRate(this);
        findViewById(R.id.bottom_btn_cancel).setVisibility(View.VISIBLE);
        showThumbnail();
        String fileName = outputPath.substring(outputPath.lastIndexOf('/') + 1);
        String tips = getResources().getString(R.string.share_text1) + " : "
                + getResources().getString(R.string.app_name_showroom) + "/\n" + fileName;
        ToastCompat.showText(this, tips, Toast.LENGTH_LONG);
    }

    /**
     * Back and the top back button both land here. While a save runs, the dialog offers
     * cancelling, and needDeleteFile is set so the partial output is removed on destroy. Otherwise
     * it offers leaving with the saved file; the same message text is used in both cases.
     */
    final void showExitDialog() {
        runOnUiThread(new ShareCheckRunnable(this));
        dialogShown = true;
        if (isSaving) {
            needDeleteFile = true;
            String fragmentName = SelectDialogFragment.class.getName();
            FragmentManager fm = getSupportFragmentManager();
            // Any SelectDialogFragment already showing under the shared tag is removed first, so
            // repeated back presses never stack two dialogs.
            DialogFragment dialogFragment = (DialogFragment) fm.findFragmentByTag(fragmentName);
            if (dialogFragment != null && dialogFragment.isAdded()) {
                FragmentTransaction beginTransaction = fm.beginTransaction();
                beginTransaction.remove(dialogFragment);
                beginTransaction.commit();
            }

            SelectDialogFragment dialog = SelectDialogFragment.newInstance();
            dialog.setMessageText(getString(R.string.save_cancel_tips1));
            dialog.setTitleText(getString(R.string.dialog_cancel));
            dialog.setLeftClickListener(new DismissClickListener(this, dialog));
            dialog.setRightClickListener(new org.ixvoro.slideshow.activity.ShareClickListener(this, dialog));
            // show throws IllegalStateException once the activity state has been saved. The
            // exception is caught so a late back press cannot crash the screen.
            try {
                dialog.show(fm, fragmentName);
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        } else {
            // Before the leave dialog, an analytics event records a back press when the expected
            // output file is missing. It is only sent when the application's defaultText is longer
            // than three characters.
            if (outputPath != null && outputPath.length() > 3) {
                File file = new File(outputPath);
                if (!file.exists()) {
                    SlideShowApplication service = (SlideShowApplication) getApplication();
                    if (service != null) {
                        if (service.defaultText != null && service.defaultText.length() > 3) {
                            logEvent("noSaveInfo", "noSaveInfo", service.defaultText + "_back");
                        }
                    }
                }
            }
            String fragmentName = SelectDialogFragment.class.getName();
            FragmentManager fm = getSupportFragmentManager();
            DialogFragment dialogFragment = (DialogFragment) fm.findFragmentByTag(fragmentName);
            if (dialogFragment != null && dialogFragment.isAdded()) {
                FragmentTransaction beginTransaction = fm.beginTransaction();
                beginTransaction.remove(dialogFragment);
                beginTransaction.commit();
            }

            SelectDialogFragment dialog = SelectDialogFragment.newInstance();
            dialog.setMessageText(getString(R.string.save_cancel_tips1));
            dialog.setTitleText(getString(R.string.dialog_title));
            dialog.setLeftClickListener(new ShareDismissListener2(this, dialog));
            dialog.setRightClickListener(new ShareSaveClickListener(this, dialog));
            try {
                dialog.show(fm, fragmentName);
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Closes the screen reporting a saved result with "share_home" and "isSaved" set to true. It
     * first logs a "_tohome" analytics event when the output file is absent.
     */
    final void finishWithResult() {
        if (outputPath != null && outputPath.length() > 3) {
            File file = new File(outputPath);
            if (!file.exists()) {
                SlideShowApplication service = (SlideShowApplication) getApplication();
                if (service != null) {
                    if (service.defaultText != null && service.defaultText.length() > 3) {
                        logEvent("noSaveInfo", "noSaveInfo", service.defaultText + "_tohome");
                    }
                }
            }
        }

        Intent data = new Intent();
        data.putExtra("share_home", true);
        data.putExtra("isSaved", true);
        // When opened from home, it either relaunches HomeActivity with CLEAR_TOP, in which case
        // no result is set, or returns code 2008. Every other caller receives 2007 with the same
        // extras.
        if (fromHome) {
            if (clearTop) {
                Intent intent = new Intent(ShareActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                setResult(2008, data);
            }
        } else {
            setResult(2007, data);
        }
        finish();
    }

    // Load AD
    private void loadShareAd() {
        // The ad uses the same bigAdfl container that loadRecBanner fills. Either one may add
        // views to it, depending on which loads.
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.bigAdfl);

        try {
            // rate control
            AdmobAdProfile adProfile = AdmobAdProfile.getInstance(this);
            if (adProfile == null) return;
            if (adProfile.getShare() == null) return;

            int rate = adProfile.getShare().getRate();
            // nextInt(100)+1 gives 1..100, and the ad loads only when the draw is at most the
            // profile rate. A rate of 30 therefore loads on 30 of the 100 possible draws, and a
            // rate of 0 never loads.
            int value = new Random().nextInt(100) + 1;
            if (value > rate) return;

            // The loader is kept in shareAd so onDestroy can cancel its pending requests. The
            // callback receives the container to place the loaded ad in.
            shareAd = new AdChainLoader(this, "share", adProfile.getShare());
            shareAd.setListener(new AdLoadedCallback(this, adContainer));
            shareAd.loadNext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens for the ConvertService progress broadcasts handled by ConvertReceiver. It has to be
     * registered before the service begins sending them.
     */
    private void registerConvertReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        convertReceiver = new ConvertReceiver();
        intentFilter.addAction(ConvertService.ACTION_INTENT_RECEIVER);//注册该BroadcastReceiver所接收的Intent的Action
        registerReceiver(convertReceiver, intentFilter);
    }

    /**
     * Reads the VideoConvertParam extra and decides between showing a finished file and entering
     * the saving state. A missing param toasts and finishes the activity.
     */
    private void prepareFromParam() {
        convertParam = getIntent().getParcelableExtra("param");
        if (convertParam == null) {
            ToastCompat.showText(this, "video param is nulll", Toast.LENGTH_LONG);
            finish();
        } else {
            // Modes 1 and 2 mark the primary button as selected. The same modes make
            // PrimaryClickListener open the ringtone dialog instead of sharing.
            if (convertParam.procMode == 1 || convertParam.procMode == 2) {
                findViewById(R.id.iv_share_primary).setSelected(true);
            }
            outputPath = convertParam.outputFileName;

            // 参数中提供的isSaved更靠谱一些, 再做一下文件是否存在的判断
            boolean isSaved = getIntent().getBooleanExtra("isSaved", false);
            if (alreadySaved) isSaved = true;
            // A saved flag, from the intent or restored state, is trusted only if the file exists.
            // Any exception while checking also counts as not saved, which puts the screen back
            // into saving mode.
            if (isSaved) {
                try {
                    File saveFile = new File(convertParam.outputFileName);
                    if (!saveFile.exists()) {
                        isSaved = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isSaved = false;
                }
            }

            if (!isSaved) {
                pendingSave = false;

                // Modes other than 0, 3 and 4 get the title3 string; those three get title2. Modes
                // 0, 3 and 4 are also the ones shared as video elsewhere.
                if (convertParam.procMode != 0 && convertParam.procMode != 3 && convertParam.procMode != 4) {
                    title = getResources().getString(R.string.progress_dialog_title3);
                } else {
                    title = getResources().getString(R.string.progress_dialog_title2);
                }

                // Shows the progress panel at 0% and the save mask. This reads outputPath, which
                // was assigned just above, so the order matters.
                updateSaveProgress(0);
                saveMaskLayout.setVisibility(View.VISIBLE);
                isSaving = true;
                showLoading();
                // The runnable is posted 100 ms later on progressHandler, so onDestroy can still
                // remove it if the activity closes first.
                progressHandler.postDelayed(new ShareRefreshRunnable(this), 100);
            } else {
                showSavedVideo();
            }
        }
        // This registration runs on every path, even after finish() for a missing param. onDestroy
        // always unregisters whatever receiver is present.
        registerConvertReceiver();
    }

    /**
     * Passes ConvertService.ACTION_INTENT_RECEIVER as the name to match against the running
     * services' class names.
     */
    final boolean isConvertServiceRunning() {
        return isServiceRunning(this, ConvertService.ACTION_INTENT_RECEIVER);
    }

    /**
     * Mutes before pausing. Any failure releases and nulls the player, so later calls skip it
     * instead of throwing again.
     */
    final void pausePlayback() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.setVolume(0f, 0f);
                    mediaPlayer.pause();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        }
    }

    /**
     * Restores full volume and plays once with looping off. The completion listener set in
     * preparePlayer then deselects the play button.
     */
    final void resumePreview() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(1f, 1f);
                mediaPlayer.start();
                mediaPlayer.setLooping(false);
            } catch (Exception ex) {
                ex.printStackTrace();
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        }
    }

    /**
     * Opens the finished file in an external viewer. It first inserts a media-store row carrying
     * the file path and views the returned uri. Only when the insert returns null does it fall
     * back to a media scan and view the scanned uri. An exception from the insert ends the method
     * without scanning.
     */
    final void addToMediaStore() {
        if (isSaving) return;

        if (outputPath == null) return;

        File outputFile = new File(outputPath);
        if (!outputFile.exists()) return;

        try {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Audio.Media.DATA, outputFile.getAbsolutePath());

            Uri uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                openVideo(uri);
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        // Errors from the fallback scan are ignored. If the scan yields no uri, nothing opens.
        try {
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputPath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            if (uri != null)
                                openVideo(uri);
                        }
                    });
        } catch (Exception ex) {
        }
    }

    private void allowScreenOff() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Shows a fixed-size radio dialog for choosing the ringtone type. Confirming hands the checked
     * group to RingtoneTypeClickListener, and cancelling only dismisses the dialog.
     */
    private void showRingtoneDialog() {
        Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Dialog_Alert);
        View timeView = View.inflate(this, R.layout.select_set_layout, null);
        dialog.setContentView(timeView);
        RadioGroup radioGroup = (RadioGroup) timeView.findViewById(R.id.select_group);
        radioGroup.setOnCheckedChangeListener(new ShareColorListener(this, timeView));
        timeView.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        timeView.findViewById(R.id.btn_ok).setOnClickListener(new RingtoneTypeClickListener(this, radioGroup, dialog));
        dialog.show();
        // The window size and gravity are set after show(), once getWindow has a live window whose
        // attributes can be changed.
        Window win = dialog.getWindow();
        win.setBackgroundDrawableResource(R.drawable.round_dialog_bg);
        //控制dialog显示的位置
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        int width = ScreenUtils.dpToPx(this, 300f);
        params.width = width;
        params.height = ScreenUtils.dpToPx(this, 260f);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Preview dialog with play, seek and time views. The views are stored in fields before
     * preparePlayer runs, because preparePlayer writes the SeekBar maximum and the duration text
     * into them.
     */
    final void showPreviewDialog() {
        Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Dialog_Alert);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View timeView = inflater.inflate(R.layout.layout_dialog_preview2, null);
        dialog.setContentView(timeView);

        String fileName = outputPath.substring(outputPath.lastIndexOf('/') + 1);
        String tips = getResources().getString(R.string.share_text1) + " : "
                + getResources().getString(R.string.app_name_showroom) + "/\n" + fileName;

        ((TextView) timeView.findViewById(R.id.video_name)).setText(tips);

        playPauseView = (ImageView) timeView.findViewById(R.id.playButton);
        progressBar = (SeekBar) timeView.findViewById(R.id.progressBar);
        timeText = (TextView) timeView.findViewById(R.id.timeText);
        timeView.findViewById(R.id.btn_preview_confirm).setOnClickListener(new ToggleSelectionClickListener(this));

        progressBar.setOnSeekBarChangeListener(new ShareSeekBarListener(this));
        // Dismissing the dialog goes through ShareDismissListener, so playback is handled when the
        // preview closes.
        dialog.setOnDismissListener(new ShareDismissListener(this));

        // Prepares the player before the dialog appears, so the duration text is already filled in
        // when the dialog shows.
        preparePlayer();
        dialog.show();
        Window win = dialog.getWindow();
        win.setBackgroundDrawableResource(R.drawable.round_dialog_bg);
        //控制dialog显示的位置
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        int width = ScreenUtils.dpToPx(this, 300f);
        params.width = width;
        params.height = ScreenUtils.dpToPx(this, 170f);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Starts the conversion service with the current convertParam parcelled under "param". The
     * status poll is scheduled two seconds ahead, and the screen is kept awake until a finish or
     * stop broadcast arrives.
     */
    final void startConvertService() {
        progressHandler.postDelayed(progressUpdater, 2000);
        Intent intent = new Intent(getApplicationContext(), ConvertService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("param", convertParam);
        intent.putExtras(bundle);

        keepScreenOn();
        // From Android O on, a background start must use startForegroundService. The service then
        // has to call startForeground itself soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * If the service is running, it is only stopped, and this method finishes the activity only
     * when stopService throws. If no matching service is found, the activity finishes at once with
     * the saved result.
     */
    final void stopConvertService() {
        if (isConvertServiceRunning()) {
            Log.e(TAG, "Service   Work !!!!!!!!!");
            try {
                Intent dfd = new Intent(this, ConvertService.class);
                stopService(dfd);
            } catch (Exception ex) {
                ex.printStackTrace();
                finishWithResult();
            }
        } else {
            Log.e(TAG, "Service Stop !!!!!!!!!");

            finishWithResult();
        }
    }

    /**
     * 准备mediaplayer环境
     */
    public void preparePlayer() {
        // Any earlier player is released before a new one is made. A failure, including
        // MediaPlayer.create returning null, lands in the catch and leaves the time views
        // unchanged.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(this, Uri.parse(convertParam.outputFileName));
            durationMs = mediaPlayer.getDuration();
            mediaPlayer.setVolume(1f, 1f);
            progressBar.setMax(durationMs);
            // The duration is shown as minutes and seconds. For example, 125000 ms is 125 s, which
            // gives "02:05"; hours are not split out, so 3725000 ms shows as "62:05".
            timeText.setText(String.format("%02d:%02d", durationMs / 1000 / 60, durationMs / 1000 % 60));
            mediaPlayer.setOnCompletionListener(mp -> playPauseView.setSelected(false));
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 进度条同步线程
     */
    class ProgressRunnable implements Runnable {
        /**
         * Each tick moves the SeekBar and time text and reposts itself every 100 ms while the
         * player is playing. It stops scheduling as soon as playback pauses, or as soon as the
         * position comes within 100 ms of the end.
         */
        @Override
        public void run() {
            if (mediaPlayer == null) return;
            try {
                if (mediaPlayer.isPlaying()) {
                    int progress = mediaPlayer.getCurrentPosition();
                    // With a 5000 ms clip, a position of 4950 gives 5050, which is not below 5000.
                    // The tick then deselects the play button and seeks to the very end instead of
                    // rescheduling.
                    if (progress + 100 < durationMs) {
                        progressHandler.postDelayed(new ProgressRunnable(), 100);
                        progressBar.setProgress(progress);
                        timeText.setText(String.format("%02d:%02d", progress / 1000 / 60, progress / 1000 % 60));
                    } else {
                        playPauseView.setSelected(false);
                        seekPlayer(durationMs);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Used both by the SeekBar listener and by the end-of-clip path. The text is only updated if
     * seekTo did not throw.
     */
    final void seekPlayer(int progress) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.seekTo(progress);
                timeText.setText(String.format("%02d:%02d", progress / 1000 / 60, progress / 1000 % 60));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Registers the output with the media store as the given RingtoneManager type and makes it the
     * system default for that type. An existing row only has the matching flag set. A new row is
     * inserted with full metadata under the content uri derived from the path.
     */
    private void setAsRingtone(int type) {
        Uri ringtoneUri = UriPathResolver.resolveUri(this, outputPath);
        if (ringtoneUri != null) {
            // Existing content, update the ringtone...
            ContentValues values = new ContentValues(1);
            // Only the flag for the chosen type is written. Any other type value leaves the
            // ContentValues empty.
            switch (type) {
                case RingtoneManager.TYPE_RINGTONE:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    break;
                case RingtoneManager.TYPE_NOTIFICATION:
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    break;
                case RingtoneManager.TYPE_ALARM:
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    break;
            }
            getContentResolver().update(ringtoneUri, values, null, null);
        } else {
            // Need to create a MediaStore entry...
            File sourceFile = new File(outputPath);
            long length = sourceFile.length();
            String artistName = "" + getResources().getText(R.string.app_name_showroom);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, outputPath);
            values.put(MediaStore.MediaColumns.TITLE, sourceFile.getName());
            values.put(MediaStore.MediaColumns.SIZE, length);
            values.put(MediaStore.Audio.Media.ARTIST, artistName);
            // The duration comes from the trim range in milliseconds, for example startMiSec 2000
            // and endMiSec 32000 give 30000, and not from the file itself.
            values.put(MediaStore.Audio.Media.DURATION, convertParam.endMiSec - convertParam.startMiSec);
            values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
            values.put(MediaStore.Audio.Media.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(sourceFile.getAbsolutePath());
            ringtoneUri = getContentResolver().insert(uri, values);
        }

        // A null uri means neither the lookup nor the insert produced a row, so no default is
        // changed.
        if (ringtoneUri == null) {
            ToastCompat.showText(this, "Set failed!", Toast.LENGTH_SHORT);
        } else {
            RingtoneManager.setActualDefaultRingtoneUri(this, type, ringtoneUri);

            ToastCompat.showText(this, "Set success!", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 启动分享Activity，执行分享功能
     *
     * @param pkgName
     */
    public void shareToApp(String pkgName) {
        // Shares the output to one named package, checking in order: a non-empty package, a path,
        // that the file exists, and that the package is installed. A missing file toasts and opens
        // a feedback email intent; a missing app only toasts.
        if (pkgName == null || pkgName.length() <= 0) return;
        if (outputPath == null) {
            return;
        }

        File outputFile = new File(outputPath);
        if (!outputFile.exists()) {
            ToastCompat.showText(this, "Save failed,Please contect us!", Toast.LENGTH_SHORT);
            EmailIntent intent = new EmailIntent(ShareActivity.this);
            intent.setUri("mailto:feedback@support.example");
            intent.send();
            return;
        }

        if (!AppStoreHelper.isPackageInstalled(ShareActivity.this, pkgName)) {
            ToastCompat.showText(this, getResources().getString(R.string.share_text2), Toast.LENGTH_LONG);

            return;
        }

        // A running conversion service is stopped before the share intent is sent. Failures to
        // stop are only logged.
        if (isConvertServiceRunning()) {
            try {
                Intent dfd = new Intent(getApplicationContext(), ConvertService.class);
                stopService(dfd);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Same insert-then-scan pattern as addToMediaStore: a returned uri is shared at once, a
        // null uri falls through to the scan callback, and an insert exception ends the attempt.
        try {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Audio.Media.DATA, outputFile.getAbsolutePath());

            Uri uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                shareToPackage(pkgName, uri);
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        try {
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputPath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            if (uri != null) {
                                shareToPackage(pkgName, uri);
                            }
                        }
                    });
        } catch (Exception ex) {
        }
    }

    /**
     * Sends one Flurry event with a single key/value parameter. The callers here always pass the
     * same string as both the name and the key.
     */
    void logEvent(String logName, String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        FlurryAgent.logEvent(logName, params);
    }

    /**
     * 检查Service是否存活
     *
     * @return
     */
    public boolean isServiceRunning(Context context, String serviceName) {
        // Returns true as soon as a running service's class name equals serviceName exactly. An
        // empty or null list gives false.
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android O, getRunningServices only reports the caller's own services. This check
        // can therefore only ever see services of this app.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);

        if (serviceList == null || serviceList.size() <= 0) {
            return isRunning;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().toString().equals(serviceName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Turns ConvertService broadcasts into screen changes. The "state" extra selects the branch,
     * and an unknown state only logs an analytics event.
     */
    public class ConvertReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra("state", -1);
            // Progress steps are clamped to 0..99, for example -5 becomes 0 and 120 becomes 99.
            // The value 111 stays free as the finish signal sent below.
            if (state == ConvertService.INTENT_RECEIVER_STATE_DOING) {
                int step = intent.getIntExtra("step", 0);
                if (step < 0) {
                    step = 0;
                }
                if (step >= 100) {
                    step = 99;
                }

                Message message = new Message();
                message.arg1 = step;
                convertHandler.sendMessage(message);
                return;
            } else if (state == ConvertService.INTENT_RECEIVER_STATE_FINISHED) {
                //完成
                Log.i("Test", "ConvertService.INTENT_RECEIVER_STATE_FINISHED !");

                // Only the first FINISHED broadcast during a save is acted on. isSaving is cleared
                // at once, so any duplicate returns here.
                if (!isSaving) return;
                isSaving = false;
                scanMediaFile(outputPath);

                // onSaveInstanceState stores this flag, so a recreated activity knows the save
                // completed.
                SlideShowApplication.defaultEnabled = true;

                saveMaskLayout.setVisibility(View.INVISIBLE);

                Message message = new Message();
                // arg1 111 tells convertHandler that the conversion completed. Steps never reach
                // it because they are capped at 99.
                message.arg1 = 111;
                convertHandler.sendMessage(message);

                allowScreenOff();
            } else if (state == ConvertService.INTENT_RECEIVER_STATE_STOPED
                    || state == ConvertService.INTENT_RECEIVER_STATE_STOPED_VIDEO_DESTROY
                    || state == ConvertService.INTENT_RECEIVER_STATE_STOPED_AUDIO_DESTROY
                    || state == ConvertService.INTENT_RECEIVER_STATE_STOPED_NO_VIDEO_DECODEC
                    || state == ConvertService.INTENT_RECEIVER_STATE_STOPED_NO_AUDIO_DECODEC) {
                // Each stop reason has its own toast. The video-destroy case also logs a
                // "_destroy" analytics event when defaultText is long enough.
                if (state == ConvertService.INTENT_RECEIVER_STATE_STOPED_VIDEO_DESTROY) {
                    ToastCompat.showText(ShareActivity.this,
                            getResources().getString(R.string.share_text6), Toast.LENGTH_LONG);
                    try {
                        SlideShowApplication service = (SlideShowApplication) getApplication();
                        if (service != null) {
                            if (service.defaultText != null && service.defaultText.length() > 3) {
                                logEvent("noSaveInfo", "noSaveInfo", service.defaultText + "_destroy");
                            }
                        }
                    } catch (Exception ignored) {
                    }
                } else if (state == ConvertService.INTENT_RECEIVER_STATE_STOPED_AUDIO_DESTROY) {
                    ToastCompat.showText(ShareActivity.this,
                            getResources().getString(R.string.share_text7), Toast.LENGTH_LONG);
                } else if (state == ConvertService.INTENT_RECEIVER_STATE_STOPED_NO_VIDEO_DECODEC) {
                    ToastCompat.showText(ShareActivity.this,
                            getResources().getString(R.string.share_text7), Toast.LENGTH_LONG);
                } else if (state == ConvertService.INTENT_RECEIVER_STATE_STOPED_NO_AUDIO_DECODEC) {
                    ToastCompat.showText(ShareActivity.this,
                            getResources().getString(R.string.share_text8), Toast.LENGTH_LONG);
                } else {
                    // A plain STOPED state shows no toast and only logs "_STATE_STOPED" when the
                    // output file is missing.
                    if (outputPath != null && outputPath.length() > 3) {
                        File file = new File(outputPath);
                        if (!file.exists()) {
                            SlideShowApplication service = (SlideShowApplication) getApplication();
                            if (service != null) {
                                if (service.defaultText != null && service.defaultText.length() > 3) {
                                    logEvent("noSaveInfo", "noSaveInfo", service.defaultText + "_STATE_STOPED");
                                }
                            }
                        }
                    }
                }

                // Every stop state deletes whatever partial output exists before closing, so a
                // failed conversion leaves no file behind.
                if (outputPath != null) {
                    try {
                        File file = new File(outputPath);
                        if (file.exists()) {
                            Log.i(TAG, "ConvertReceiver delete file : " + file.getAbsolutePath());
                            file.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                isSaving = false;
                allowScreenOff();

                // Stops report isSaved false, using the same result codes and CLEAR_TOP relaunch
                // as finishWithResult.
                Intent data = new Intent();
                data.putExtra("isSaved", false);
                if (fromHome) {
                    if (clearTop) {
                        Intent home = new Intent(ShareActivity.this, HomeActivity.class);
                        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(home);
                    } else {
                        ShareActivity.this.setResult(2008, data);
                    }
                } else {
                    ShareActivity.this.setResult(2007, data);
                }
                finish();
            } else if (state == ConvertService.INTENT_RECEIVER_STATE_SERVER_FINISH) {
                // The service has ended. If the exit dialog was shown or the screen came from
                // home, the activity closes quietly with isSaved false.
                if (fromHome || dialogShown) {
                    Intent data = new Intent();
                    data.putExtra("isSaved", false);
                    if (fromHome) {
                        if (clearTop) {
                            Intent inta = new Intent(ShareActivity.this, HomeActivity.class);
                            inta.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(inta);
                        } else {
                            ShareActivity.this.setResult(2008, data);
                        }
                    } else {
                        ShareActivity.this.setResult(2007, data);
                    }
                    finish();
                } else {
                    // Reaching here still saving means the service ended without a FINISHED
                    // broadcast. This is reported as a failure with a toast chosen by mode; once
                    // the save has finished, the broadcast is ignored.
                    if (isSaving) {
                        isSaving = false;
                        Log.i(TAG, "ConvertReceiver INTENT_RECEIVER_STATE_SERVER_FINISH isSaving=false;");
                        if (convertParam.procMode == 0 || convertParam.procMode == 3 || convertParam.procMode == 4) {
                            try {
                                SlideShowApplication service = (SlideShowApplication) getApplication();
                                if (service != null) {
                                    if (service.defaultText != null && service.defaultText.length() > 3) {
                                        logEvent("noSaveInfo", "noSaveInfo", service.defaultText + "_failed");
                                    }
                                }
                            } catch (Exception ignored) {
                            }

                            ToastCompat.showText(ShareActivity.this,
                                    getResources().getString(R.string.video_failed_save), Toast.LENGTH_LONG);
                        } else {
                            ToastCompat.showText(ShareActivity.this,
                                    getResources().getString(R.string.share_text3), Toast.LENGTH_LONG);
                        }

                        Intent data = new Intent();
                        data.putExtra("isSaved", false);
                        if (fromHome) {
                            if (clearTop) {
                                Intent home = new Intent(ShareActivity.this, HomeActivity.class);
                                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(home);
                            } else {
                                ShareActivity.this.setResult(2008, data);
                            }
                        } else {
                            ShareActivity.this.setResult(2007, data);
                        }
                        finish();
                    }
                }
            } else {
                // Unknown states log defaultText as it is, with no length check.
                try {
                    SlideShowApplication service = (SlideShowApplication) getApplication();
                    if (service != null) {
                        logEvent("noSaveInfo", "noSaveInfo", service.defaultText);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /////////////////////////////////////////////
    //     video uri share
    /////////////////////////////////////////////
    class UriShareClickListener implements View.OnClickListener {
        /**
         * Shares the output through the system chooser (shareUri). It first gets a media-store uri
         * by inserting a row, falling back to a media scan when the insert returns null.
         */
        final ShareActivity outer = ShareActivity.this;

        private UriShareClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Silently does nothing when there is no path or the file is missing. Unlike
            // shareToApp, it shows no toast and no email fallback.
            if (outputPath == null) return;

            File outputFile = new File(outputPath);
            if (!outputFile.exists()) return;

            try {
                ContentValues values = new ContentValues(1);
                values.put(MediaStore.Audio.Media.DATA, outputFile.getAbsolutePath());
                Uri uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    shareUri(uri);
                    return;
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
                return;
            }

            try {
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputPath}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                if (uri != null)
                                    shareUri(uri);
                            }
                        });
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * setPackage(null) leaves the target open, so the system resolves any matching app. Mode 0/3/4
     * and uri input share as video/mp4; every other mode shares as mp3 or wav audio, depending on
     * isSaveAsMp3.
     */
    void shareUri(Uri uri) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The uri-input check comes first, because convertParam may be null when the file came
        // from the "uri" extra.
        shareIntent.setPackage(null);
        if (isShareFromUri) {
            shareIntent.setType("video/mp4");
            shareIntent.putExtra(Intent.EXTRA_TITLE, "Share Video");
        } else if (convertParam.procMode == 0 || convertParam.procMode == 3 || convertParam.procMode == 4) {
            shareIntent.setType("video/mp4");
            shareIntent.putExtra(Intent.EXTRA_TITLE, "Share Video");
        } else {
            if (convertParam.isSaveAsMp3) {
                shareIntent.setType("audio/mp3");
            } else {
                shareIntent.setType("audio/wav");
            }
            shareIntent.putExtra(Intent.EXTRA_TITLE, "Share Audio");
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name_showroom));
        startActivity(shareIntent);
    }

    /**
     * Same intent as shareUri, but restricted to pkgName and started for a result with request
     * code 10001.
     */
    void shareToPackage(String pkgName, Uri uri) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setPackage(pkgName);
        if (isShareFromUri) {
            shareIntent.setType("video/mp4");
            shareIntent.putExtra(Intent.EXTRA_TITLE, "Share Video");
        } else if (convertParam.procMode == 0 || convertParam.procMode == 3 || convertParam.procMode == 4) {
            shareIntent.setType("video/mp4");
            shareIntent.putExtra(Intent.EXTRA_TITLE, "Share Video");
        } else {
            if (convertParam.isSaveAsMp3) {
                shareIntent.setType("audio/mp3");
            } else {
                shareIntent.setType("audio/wav");
            }
            shareIntent.putExtra(Intent.EXTRA_TITLE, "Share Audio");
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name_showroom));
        startActivityForResult(shareIntent, 10001);
    }

    /**
     * 播放uri
     *
     * @param uri
     */
    private void openVideo(Uri uri) {
        // Asks any installed app to view the uri as video. A missing handler or other launch error
        // is caught and logged.
        if (uri == null) return;

        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_VIEW);
            shareIntent.setDataAndType(uri, "video/*");
            startActivity(shareIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ringtone permission round trip. setAsRingtone sends the ringtone type as the request code,
     * so requestCode is the type here. The waitingWriteSettings flag keeps other results, such as
     * share code 10001, out of this branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (waitingWriteSettings && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            waitingWriteSettings = false;

            if (Settings.System.canWrite(this)) {
                setAsRingtone(requestCode);
            } else {
                ToastCompat.showResId(this, R.string.share_notenough_permission, Toast.LENGTH_SHORT);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Before Android M, or when WRITE_SETTINGS is already granted, it sets the ringtone directly.
     * Otherwise it records the wait and opens the system settings page for this package, and
     * onActivityResult resumes the work.
     */
    void setAsRingtone(Activity activity, int action) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(activity)) {
                    setAsRingtone(action);
                } else {
                    waitingWriteSettings = true;
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(intent, action);
                }
            } else {
                setAsRingtone(action);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The window feature is requested after super.onCreate but before setContentView, as the
     * platform requires. The flags are reset each time, then the saved-state flag is read before
     * the view setup and the data path run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_share);
        onLoadingProgress(1);

        alreadySaved = false;
        fromHome = false;
        // clear_top decides whether finishing relaunches HomeActivity, and only in combination
        // with fromHome.
        clearTop = getIntent().getBooleanExtra("clear_top", false);

        dialogShown = false;
        needDeleteFile = false;
        if (savedInstanceState != null) {
            alreadySaved = savedInstanceState.getBoolean("isAlreadySaved", false);
            Log.i(TAG, "--------------savedInstanceState--------------! " + alreadySaved);
        }

        // Views must exist first, because prepareFromParam and showSavedVideo write to the
        // progress, thumbnail and mask views.
        initViews();

        // A non-empty "uri" extra means an existing file is being shared: no conversion runs, no
        // receiver is registered and convertParam stays null. The mode checks guard on
        // isShareFromUri for that reason.
        outputPath = getIntent().getStringExtra("uri");
        if (TextUtils.isEmpty(outputPath)) {
            prepareFromParam();
        } else {
            isShareFromUri = true;
            showSavedVideo();
        }

        loadShareAd();
        loadRecBanner();
        loadRecIcon();
    }

    // share recommend icon
    void loadRecIcon() {
        // Loads the recommended icon into the bottom button through Glide with full disk caching
        // and a placeholder. Nothing loads when no recommendation is configured.
        recBean = RecManager.getInstance(this).getShareButtonRec();
        if (recBean == null) return;

        RequestManager glide = Glide.with(this);
        // These options become the default for every later request on this activity's
        // RequestManager, not just this load.
        glide.applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.back_icon_bg));
        RequestBuilder<Drawable> requestBuilder = glide.load(recBean.getIcon_link());
        requestBuilder.listener(new ShareGlideRequestListener(this));
        requestBuilder.into(recIconView);
    }

    // share recommend banner
    void loadRecBanner() {
        // Shows a recommended banner image 284 dp high in the ad container, linking to the
        // recommendation on click. The image view is added only when the container is still empty.
        ViewGroup shareNativeContainer = (ViewGroup) findViewById(R.id.bigAdfl);
        ImageView ad = new ImageView(this);
        RecBean recBean = RecManager.getInstance(this).getShareNativeRec();
        if (recBean == null) return;

        if (shareNativeContainer.getChildCount() == 0) {
            shareNativeContainer.addView(ad);
        }

        ViewGroup.LayoutParams params = ad.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ScreenUtils.dpToPx(this, 284f);
        ad.setLayoutParams(params);

        // The image arrives through ShareGlideTarget, which also receives the recommendation and
        // the view, instead of Glide setting the view directly.
        ShareGlideTarget glideTarget = new ShareGlideTarget(this, recBean, ad);
        RequestManager glide = Glide.with(this);
        glide.applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL));
        glide.load(recBean.getIcon_link()).into(glideTarget);

        ad.setOnClickListener(new ShareRecClickListener(this, recBean));
    }

    /**
     * Cleanup runs in a fixed order: free the bitmap, delete an abandoned output, release the
     * player, cancel ads, unregister the receiver and stop a running conversion. Errors in the ad,
     * receiver and service steps are swallowed, so super.onDestroy always runs.
     */
    @Override
    protected void onDestroy() {
        hideLoading();
        if (cachedBitmap != null) {
            if (!cachedBitmap.isRecycled()) {
                cachedBitmap.recycle();
            }
            cachedBitmap = null;
        }
        // The flag is cleared before deleting, so the file is removed at most once even if this
        // runs again.
        if (needDeleteFile) {
            needDeleteFile = false;

            if (outputPath != null) {
                try {
                    File delFile = new File(outputPath);
                    if (delFile.exists()) {
                        Log.i(TAG, "ConvertReceiver delete file : " + delFile.getAbsolutePath());
                        delFile.delete();
                    }
                } catch (Exception ignored) {
                }
            }
        }
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }

                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (shareAd != null) {
                shareAd.cancelAll();
                shareAd = null;
            }
            if (convertReceiver != null) {
                unregisterReceiver(convertReceiver);
                convertReceiver = null;
            }

            if (isConvertServiceRunning()) {
                stopService(new Intent(getApplicationContext(), ConvertService.class));
            }
        } catch (Throwable e) {
        }

        // Handler queues are cleared last, so progress polls and preview ticks cannot touch views
        // after destruction.
        super.onDestroy();
        if (progressHandler != null)
            progressHandler.removeCallbacksAndMessages(null);
        if (convertHandler != null)
            convertHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Back goes to the exit dialog. The method never calls super and returns false for every key,
     * so the default key handling is not reached from here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the application-wide defaultEnabled flag, which ConvertReceiver sets on FINISHED,
     * under "isAlreadySaved". onCreate reads it back into alreadySaved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            Log.i(TAG, "--------------onSaveInstanceState--------------!");
            outState.putBoolean("isAlreadySaved", SlideShowApplication.defaultEnabled);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Called when a conversion finishes, so gallery apps can see the new file. Scan failures are
     * ignored.
     */
    private void scanMediaFile(String path) {
        try {
            MediaScannerConnection.scanFile(this, new String[]{path}, null, new ShareScanListener(this));
        } catch (Throwable e) {
        }
    }

    /**
     * Switches the panel from actions to progress and shows the percentage in the ring, the
     * percent text and the title, for example 42 as "42%". outputPath must be non-null because the
     * file name is cut from it.
     */
    void updateSaveProgress(int progress) {
        saveProgressLayout.setVisibility(View.VISIBLE);
        actionLayout.setVisibility(View.INVISIBLE);
        saveProgressView.setCurrent(progress);
        percentText.setText(progress + "%");
        saveTitleText.setText("Save Video\uff1a" + progress + "%");
        String fileName = outputPath.substring(outputPath.lastIndexOf('/') + 1);
        String tips = getResources().getString(R.string.share_text1) + " : "
                + getResources().getString(R.string.app_name_showroom) + "/\n" + fileName;
        fileNameText.setText(tips);
    }

    /**
     * Binds click handlers and caches the views used by the save, thumbnail and share paths. The
     * bottom buttons map to fixed share targets through the inner listeners.
     */
    @SuppressLint("WrongViewCast")
    public void initViews() {
        findViewById(R.id.back).setOnClickListener(v -> showExitDialog());
        findViewById(R.id.ads_cancel).setOnClickListener(new AdsCancelClickListener(this));
        findViewById(R.id.trimmer_btn).setOnClickListener(new PrimaryClickListener());
        findViewById(R.id.bottom_btn0).setOnClickListener(new ActionClickListener());
        findViewById(R.id.bottom_btn2).setOnClickListener(new DownloadClickListener());
        findViewById(R.id.bottom_btn).setOnClickListener(new ShareClickListener());
        findViewById(R.id.bottom_btn_share).setOnClickListener(new UriShareClickListener());
        findViewById(R.id.bottom_btn_cancel).setOnClickListener(new ShareDeleteClickListener(this));

        // The ad frame is set to 85% of the screen width, for example 1080 px gives 918 px.
        findViewById(R.id.ad_show_fl).getLayoutParams().width = (int) (ScreenUtils.getScreenWidth(this) * 0.85f);

        bannerContainer = (ViewGroup) findViewById(R.id.bannerAdFl);
        setupBanner();
        saveMaskLayout = (FrameLayout) findViewById(R.id.viewContainer);

        // The save mask covers the screen while saving and starts out invisible. prepareFromParam
        // shows it, and ConvertReceiver hides it on FINISHED.
        saveMaskLayout.setOnClickListener(new ShareProcModeClickListener(this));
        saveMaskLayout.setVisibility(View.INVISIBLE);

        findViewById(R.id.btn_share_home).setOnClickListener(v -> finishWithResult());
        saveProgressLayout = (RelativeLayout) findViewById(R.id.save_progress_layout);
        saveProgressView = (VideoSaveProgressView) findViewById(R.id.progress_view);
        percentText = (TextView) findViewById(R.id.percent_text);
        saveTitleText = (TextView) findViewById(R.id.save_title_text);
        fileNameText = (TextView) findViewById(R.id.file_name_text);

        actionLayout = (FrameLayout) findViewById(R.id.action_layout);
        thumbnailView = (ImageView) findViewById(R.id.thumbnail);
        thumbnailView.setOnClickListener(new ShareClickListenerB(this));
        fileInfoText = (TextView) findViewById(R.id.file_info_text);
        secondaryButton = (ImageView) findViewById(R.id.bottom_btn1);
        secondaryButton.setOnClickListener(new OpenVideoSelectorClickListener(this));

        recIconView = (ImageView) findViewById(R.id.bottom_btn3);
        recIconView.setOnClickListener(new RecShareClickListener(this));
    }

    /**
     * Reverse of updateSaveProgress: it hides progress and shows the action panel. When the file
     * exists, Glide loads a thumbnail from a new media-store uri, and a null insert falls back to
     * a scan that ShareMediaScanListener handles.
     */
    void showThumbnail() {
        saveProgressLayout.setVisibility(View.GONE);
        actionLayout.setVisibility(View.VISIBLE);
        File outputFile = new File(outputPath);
        if (!outputFile.exists()) return;
        try {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Audio.Media.DATA, outputFile.getAbsolutePath());
            Uri uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                Glide.with(this).load(uri).into(thumbnailView);
            } else {
                try {
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputPath}, null,
                            new ShareMediaScanListener(this));
                } catch (Exception ex) {
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        // The name caption is filled in even when the file is missing, because the early return
        // above only skips the thumbnail.
        String fileName = outputPath.substring(outputPath.lastIndexOf('/') + 1);
        String tips = getResources().getString(R.string.share_text1) + " : "
                + getResources().getString(R.string.app_name_showroom) + "/\n" + fileName;
        fileInfoText.setText(tips);
    }

    /**
     * Modes 1 and 2 open the ringtone type dialog. Otherwise one of two fixed packages from
     * PackageNames is chosen by hasSavedFile and shared through shareToApp.
     */
    private class PrimaryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (convertParam != null && (convertParam.procMode == 1 || convertParam.procMode == 2)) {
                showRingtoneDialog();
            } else if (hasSavedFile) {
                shareToApp(PackageNames.WHATSAPP);
            } else {
                shareToApp(PackageNames.INSTAGRAM);
            }
        }
    }

    /**
     * Shares to one of two fixed packages from PackageNames, chosen by hasSavedFile.
     */
    private class ActionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (hasSavedFile) {
                shareToApp(PackageNames.INSTAGRAM);
            } else {
                shareToApp(PackageNames.FACEBOOK);
            }
        }
    }

    /**
     * Always shares to the same fixed package through shareToApp, with all its file and install
     * checks.
     */
    private class DownloadClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            shareToApp(PackageNames.QQ);
        }
    }

    private class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (hasSavedFile) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                if (isShareFromUri) {
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Video");
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            "Video create by " + getResources().getString(R.string.app_name_showroom));
                } else if (convertParam.procMode == 0 || convertParam.procMode == 3 || convertParam.procMode == 4) {
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Video");
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            "Video create by " + getResources().getString(R.string.app_name_showroom));
                } else {
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Audio");
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            "Audio create by " + getResources().getString(R.string.app_name_showroom));
                }
                // The stream is the plain file uri built from outputPath, not a media-store uri as
                // in the other share paths.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(outputPath)));
                shareIntent.setType("plain/text");

                startActivityForResult(Intent.createChooser(shareIntent, "share"), 10001);
            } else {
                File outputFile = new File(outputPath);
                if (outputFile.exists()) {
                    shareToApp(PackageNames.YOUTUBE);
                } else {
                    ToastCompat.showText(ShareActivity.this, "Save failed,Please contect us!", Toast.LENGTH_SHORT);
                    EmailIntent intent = new EmailIntent(ShareActivity.this);
                    intent.setUri("mailto:feedback@support.example");
                    intent.send();
                }
            }
        }
    }

    /**
     * An empty hook called from initViews right after bannerContainer is looked up. Because it is
     * protected, a subclass can override it to fill that container.
     */
    protected void setupBanner() {
    }
}
