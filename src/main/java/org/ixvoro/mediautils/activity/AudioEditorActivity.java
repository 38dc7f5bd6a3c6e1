/*
 * Lets the user trim and preview one audio file, then passes the chosen range to ShareActivity for
 * export. onCreate reads the AudioPath extra, builds the views, loads the file into a MediaPlayer
 * and then attaches a CutView that starts at the full 0 to 100 percent range. While audio plays,
 * PlaybackProgressTask is reposted on the handler every 200 ms to move the seek bar and watch for
 * the cut end. saveAudio converts the percent range into milliseconds in convertParam and starts
 * ShareActivity with request code 260. The result codes that come back set the saved flag or close
 * the activity.
 */
package org.ixvoro.mediautils.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.File;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.mediautils.useless.IActivity;
import org.ixvoro.mediautils.widget.CutView;
import org.ixvoro.slideshow.ad.BackAdNativeView;
import org.ixvoro.slideshow.activity.ShareActivity;
import org.ixvoro.slideshow.application.SlideShowApplication;
import org.ixvoro.slideshow.save.VideoConvertParam;
import org.ixvoro.sys.io.CameraResultReader;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.videoeditor.activity.BaseLoadingActivity;
import org.ixvoro.videoeditor.activity.SoftReferenceHolder;
import org.ixvoro.videoeffect.ui.SelectDialogFragment;

public class AudioEditorActivity extends BaseLoadingActivity implements IActivity {

    /**
     * Taken from the ProcMode extra in onCreate, with 2 as the default.
     */
    int procMode = 2;
    BackAdNativeView adManager = null;
    /**
     * Becomes true when ShareActivity returns result code 2007 with isSaved set. While true,
     * saveAudio reopens ShareActivity with the existing convertParam, and the exit dialog uses the
     * msg_exit_ok title.
     */
    boolean saved = false;
    VideoConvertParam convertParam = null;
    private CutView cutView = null;
    /**
     * The cut bounds are percentages of durationMs, from 0 to 100. Each use converts them to
     * milliseconds as percent / 100 * durationMs.
     */
    int cutStartPercent = 0;
    int cutEndPercent = 100;
    private String audioPath = null;
    MediaPlayer player = null;
    int topMarginPx = 0;
    int topMarginPercent = 0;
    LinearLayout topBar = null;
    FrameLayout bottomBar = null;
    int buttonMarginPx = 0;
    private TextView titleView = null;
    SeekBar seekBar = null;
    /**
     * Playback position in milliseconds. It is shown on the seek bar, whose maximum is durationMs.
     */
    int position = 0;
    Handler handler = new EditorHandler(this);
    private FrameLayout cutContainer = null;
    ImageView playButton = null;
    TextView currentTimeView = null;
    private TextView totalTimeView = null;
    boolean saveAsMp3 = false;
    boolean checked = false;
    /**
     * Track length in milliseconds. loadAudio sets it to 0 before loading, so a failed load leaves
     * it at 0.
     */
    int durationMs = 100;
    boolean flag = false;
    /**
     * Position seen at the previous progress tick. The start value of -2 is below any end
     * position, so even the first tick can detect a crossing.
     */
    int lastPosition = -2;
    PlaybackProgressTask progressTask = new PlaybackProgressTask();


    /**
     * Runs on the handler. It reads the player position and compares it with the previous tick to
     * find the moment playback passes the cut end. It reschedules itself only while the player is
     * playing.
     */
    class PlaybackProgressTask implements Runnable {
        final AudioEditorActivity activity = AudioEditorActivity.this;

        public void run() {
            if (player != null) {
                try {
                    position = player.getCurrentPosition();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            seekBar.setProgress(position);
            // Cut end in milliseconds. For example, cutEndPercent 80 with durationMs 60000 gives
            // 48000.
            int endPosi = (int) (cutEndPercent * 1.0f / 100 * durationMs);
            // Only the tick that crosses the end triggers this branch, for example lastPosition
            // 47900 and position 48100 against an end of 48000. That branch hands off to
            // AudioEditorResetTask on the UI thread and does not repost this task.
            if (lastPosition <= endPosi && position > endPosi) {
                AudioEditorActivity.this.runOnUiThread(new AudioEditorResetTask(this));
            } else {
                // Formats as minutes:seconds. For example, 125000 ms becomes 125 s and shows as
                // "02:05".
                currentTimeView.setText(String.format("%02d:%02d", position / 1000 / 60,
                        position / 1000 % 60));
                if (player != null && player.isPlaying()) {
                    handler.postDelayed(progressTask, 200);
                }
            }
            // Stored on both branches so the next tick compares against this position.
            lastPosition = position;
        }
    }


    public void initAsyncTasks() {

    }

    /**
     * Export entry point. It rejects ranges shorter than 2000 ms, reuses the earlier parameters
     * once saved is true, and otherwise fills convertParam for a new output file before starting
     * ShareActivity with request code 260.
     */
    final void saveAudio() {
        // Both bounds are in milliseconds, the same unit as durationMs.
        int startSeconds = (int) (cutStartPercent * 1.0 / 100*durationMs);
        int endSeconds = (int) (cutEndPercent * 1.0f / 100*durationMs);
        // For example, durationMs 60000 with a cut of 10 to 12 percent gives 6000 to 7200 ms. That
        // span is 1200 ms, so a toast is shown and nothing is exported.
        if (endSeconds - startSeconds < 2000) {
            ToastCompat.showText(this, String.format(getResources().getString(R.string.tip_select_audio_illegal), 2), Toast.LENGTH_LONG);
            return;
        }
        if (saved) {
            Intent shareActivityIntent = new Intent(AudioEditorActivity.this, ShareActivity.class);
            Bundle infoBundle = new Bundle();
            infoBundle.putParcelable("param", convertParam);
            shareActivityIntent.putExtras(infoBundle);
            shareActivityIntent.putExtra("isSaved", true);
            SlideShowApplication.defaultEnabled = true;
            startActivityForResult(shareActivityIntent, 260);
        } else {
            // An empty string means external storage is not mounted, which leads to the "no
            // sdcard" toast below.
            String directory = getSaveDirectory();
            if (directory != null && directory.length() > 0) {
                if (!(new File(directory).exists())) {
                    new File(directory).mkdirs();
                }
                // The current time in milliseconds makes each export name distinct. The extension
                // follows saveAsMp3.
                String fileName = String.format("%s_%s.wav", MediaConfig.outputFolderName, System.currentTimeMillis());
                if (saveAsMp3) {
                    fileName = String.format("%s_%s.mp3", MediaConfig.outputFolderName, System.currentTimeMillis());
                }
                String filePath = new File(directory, fileName).getPath();
                if (convertParam == null) {
                    convertParam = new VideoConvertParam();
                }
                convertParam.procMode = 2;
                convertParam.inputFileName = audioPath;
                convertParam.outputFileName = filePath;
                convertParam.isSaveAsMp3 = saveAsMp3;
                // The full 0 to 100 range counts as uncut and exports from 0 to durationMs. Any
                // other range sends the converted millisecond bounds.
                if (cutStartPercent == 0 && cutEndPercent == 100) {
                    convertParam.cuted = false;
                    convertParam.startMiSec = 0;
                    convertParam.endMiSec = durationMs;
                } else {
                    convertParam.cuted = true;
                    convertParam.startMiSec = startSeconds;
                    convertParam.endMiSec = endSeconds;
                }
                Intent shareActivityIntent = new Intent(AudioEditorActivity.this, ShareActivity.class);
                Bundle infoBundle = new Bundle();
                infoBundle.putParcelable("param", convertParam);
                shareActivityIntent.putExtras(infoBundle);
                shareActivityIntent.putExtra("isSaved", false);
                SlideShowApplication.defaultEnabled = false;
                startActivityForResult(shareActivityIntent, 260);
                hideLoading();
            } else {
                ToastCompat.showText(this, "no sdcard", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Returns the outputFolderName folder under external storage and creates it if it is missing.
     * Returns "" when the storage state is not MEDIA_MOUNTED.
     */
    private String getSaveDirectory() {
        String directoryPath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            directoryPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + MediaConfig.outputFolderName;
            File directory = new File(directoryPath);
            if (!directory.exists()) {
                directory.mkdirs();
            }
        }
        return directoryPath;
    }

    private void loadAudio() {
        try {
            titleView.setText(audioPath);
            durationMs = 0;
            if (player != null) {
                player.release();
            }
            // MediaPlayer.create returns null when the player can't be created. The next call then
            // throws, and the catch shows the toast and finishes the activity.
            player = MediaPlayer.create(this, Uri.parse(audioPath));
            player.setVolume(1.0f, 1.0f);
            player.setOnCompletionListener(new PlaybackCompletionListener(this));
            player.setOnBufferingUpdateListener(new BufferingListener(this));
            durationMs = player.getDuration();
            // The seek bar range matches the track length in milliseconds, so progress values are
            // positions in milliseconds.
            seekBar.setMax(durationMs);
            currentTimeView.setText(String.format("%02d:%02d", 0, 0));
            totalTimeView.setText(String.format("%02d:%02d", durationMs / 1000 / 60, durationMs / 1000 % 60));
        } catch (Exception e) {
            e.printStackTrace();
            ToastCompat.showText(this, "Not Support this format now!", Toast.LENGTH_LONG);
            finish();
        }
    }

    private void initApplication() {
        SlideShowApplication app = (SlideShowApplication) getApplication();
    }


    /**
     * Builds the CutView only once, at the full range from 0 to durationMs. It must run after
     * loadAudio has set durationMs.
     */
    private void setupCutView() {
        if (cutView == null) {
            cutStartPercent = 0;
            cutEndPercent = 100;
            cutView = new CutView(this, (int) (cutStartPercent * 1.0f / 100 * durationMs), cutStartPercent, (int) (cutEndPercent * 1.0f / 100 * durationMs), cutEndPercent, durationMs, 100);
            cutView.setTimeViewVisible(true);
            cutView.setOnCutClickListener(new CutRangeChangeListener(this));
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cutView.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.gravity = Gravity.CENTER;
        FrameLayout cutViewContainer = (FrameLayout) findViewById(R.id.cutLayout);
        // The index check keeps repeated calls from adding the same view twice.
        if (cutViewContainer != null && cutView != null && cutViewContainer.indexOfChild(cutView) < 0) {
            cutViewContainer.addView(cutView, lp);
        }
    }

    @SuppressLint("WrongViewCast")
    private void initViews() {
        topBar = (LinearLayout) findViewById(R.id.topBar);
        bottomBar = (FrameLayout) findViewById(R.id.bottomBar);
        buttonMarginPx = ScreenUtils.dip2px(this, 50);
        // Holds the value from ScreenUtils.screenHeightDp despite its name. Together with
        // MediaConfig.useAsyncTask, it decides between the 100 dp and the 50 dp top margin.
        int width = ScreenUtils.screenHeightDp(this);
        if (MediaConfig.useAsyncTask && width > 480) {
            try {
                // A failure of this class lookup is ignored, so the layout still gets the 100 dp
                // margin.
                Class.forName("android.os.AsyncTask");
                initAsyncTasks();
            } catch (Throwable c) {
            }
            topMarginPx = ScreenUtils.dip2px(this, 100);
            topMarginPercent = 100;
        } else {
            topMarginPx = ScreenUtils.dip2px(this, 50);
            topMarginPercent = 50;
            // The banner is hidden only on the 50 dp branch.
            hideBanner();
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) topBar.getLayoutParams();
        if (lp != null) {
            lp.topMargin = topMarginPx;
        }
        findViewById(R.id.imgBack).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btnPost).setOnClickListener(new PostClickListener());
        titleView = (TextView) findViewById(R.id.titleLabel);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        currentTimeView = (TextView) findViewById(R.id.currentTime);
        totalTimeView = (TextView) findViewById(R.id.totalTime);

        // Sets the buttons to 90% and the cut area to 95% of the screen width. On a 1080 px screen
        // that is 972 px and 1026 px.
        int buttonWidth = (int) (ScreenUtils.screenWidth(this) * 0.9f);
        findViewById(R.id.topLayout).getLayoutParams().width = buttonWidth;
        findViewById(R.id.buttonPreview).getLayoutParams().width = buttonWidth;
        findViewById(R.id.buttonAction).getLayoutParams().width = buttonWidth;
        int cutViewWidth = (int) (ScreenUtils.screenWidth(this) * 0.95f);
        findViewById(R.id.cutLayout).getLayoutParams().width = cutViewWidth;
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        cutContainer = (FrameLayout) findViewById(R.id.cutBtnContainer);
        playButton = (ImageView) findViewById(R.id.playBtn);
        cutContainer.setOnClickListener(new PlayClickListener(this));
        findViewById(R.id.cutImg).setOnClickListener(new PlayButtonListener(this));

    }

    /**
     * Reaches the activity through SoftReferenceHolder.getReference. The result is checked for
     * null before onBackRequested is called.
     */
    protected static class BackClickListener extends SoftReferenceHolder<AudioEditorActivity> implements View.OnClickListener {
        public BackClickListener(AudioEditorActivity activity) {
            super(activity);
        }

        public void onClick(View v) {
            AudioEditorActivity editorActivity = getReference();
            if (editorActivity != null) {
                editorActivity.onBackRequested();
            }
        }

    }

    /**
     * Always deselects the play button, even when nothing is playing.
     */
    final void pausePlayback() {
        try {
            playButton.setSelected(false);
            if (player != null && player.isPlaying()) {
                // Mutes the player before pausing it. onResume and startPlayback restore the
                // volume to 1.
                player.setVolume(0, 0);
                player.pause();
                position = player.getCurrentPosition();
                // Syncing lastPosition with the paused spot makes the next progress tick compare
                // against where playback stopped.
                lastPosition = position;
                seekBar.setProgress(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void startPlayback() {
        try {
            playButton.setSelected(true);
            if (player != null) {
                player.setVolume(1, 1);
                player.start();
                // Starts the progress loop. Each tick reposts itself only while the player is
                // playing.
                handler.postDelayed(progressTask, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void seekToCutStart() {
        try {
            if (player != null) {
                playButton.setSelected(true);
                // Start of the cut in milliseconds. For example, 25 percent of 40000 ms is 10000.
                position = (int) (cutStartPercent * 1.0f / 100 * durationMs);
                player.seekTo(position);
                startPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the player back to 0 without touching the seek bar or the time label.
     */
    final void resetPlayback() {
        try {
            if (player != null) {
                position = 0;
                player.seekTo(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the export format dialog with MP3 and WAV radio buttons. Its done and close buttons go
     * to PostDelayDismissListener and DismissListener.
     */
    final void showConfirmDialog() {
        final Dialog dialog = new Dialog(AudioEditorActivity.this, R.style.DialogTheme);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.dialog_export_audio, null);
        dialog.setContentView(rootView);
        rootView.findViewById(R.id.doneBtn).setOnClickListener(new PostDelayDismissListener(this, dialog));
        rootView.findViewById(R.id.closeBtn).setOnClickListener(new DismissListener(this, dialog));
        final RadioButton mp3RadioButton = (RadioButton) rootView.findViewById(R.id.radio_mp3);
        final RadioButton wavRadioButton = (RadioButton) rootView.findViewById(R.id.radio_wav);
        ((RadioButton) rootView.findViewById(R.id.radio_mp3)).setOnCheckedChangeListener(new RadioCheckedListener2(this, mp3RadioButton, wavRadioButton));
        ((RadioButton) rootView.findViewById(R.id.radio_wav)).setOnCheckedChangeListener(new EmptyCheckedListener2(this));
        if (saveAsMp3) {
            ((RadioButton) rootView.findViewById(R.id.radio_wav)).setChecked(true);
        } else {
            ((RadioButton) rootView.findViewById(R.id.radio_mp3)).setChecked(true);
        }
        dialog.show();
        // The window size of 300 by 240 dp and the centering are applied after show().
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.dialog_bg);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ScreenUtils.dip2px(this, 300);
        lp.height = ScreenUtils.dip2px(this, 240);
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Moves the seek bar, the time label and the player to a percentage of durationMs. For
     * example, 50 percent of 90000 ms becomes 45000 and shows as "00:45".
     */
    final void seekToPercent(int percent) {
        position = (int) (percent * 1.0f / 100 * durationMs);
        seekBar.setProgress(position);
        currentTimeView.setText(String.format("%02d:%02d", position / 1000 / 60,
                position / 1000 % 60));
        if (player != null) {
            try {
                player.seekTo(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    protected class PostClickListener implements View.OnClickListener {
        final AudioEditorActivity activity = AudioEditorActivity.this;

        public void onClick(View v) {
           // Runs SettingsRunnable later on the activity handler rather than inside the click
           // callback.
           AudioEditorActivity.this.handler.post(new SettingsRunnable(this));
        }


    }

    protected void hideBanner() {
        findViewById(R.id.ll_banner).setVisibility(View.GONE);
    }

    public void showAd() {
        String tag = SelectDialogFragment.class.getName();
        androidx.fragment.app.FragmentManager sfm = getSupportFragmentManager();
        Fragment previousFragment = (androidx.fragment.app.DialogFragment) sfm.findFragmentByTag(tag);
        // Removes a dialog that is still attached under the same tag, so only one exit dialog is
        // shown at a time.
        if (previousFragment != null && previousFragment.isAdded()) {
            androidx.fragment.app.FragmentTransaction ft = sfm.beginTransaction();
            ft.remove(previousFragment);
            ft.commit();
        }
        SelectDialogFragment dialogFragment = SelectDialogFragment.newInstance();
        dialogFragment.setMessageText(getString(R.string.msg_exit));
        // The title depends on whether ShareActivity has reported a saved export.
        if (saved) {
            dialogFragment.setTitleText(getString(R.string.msg_exit_ok));
        } else {
            dialogFragment.setTitleText(getString(R.string.msg_exit_ng));
        }
        dialogFragment.setLeftClickListener(new DismissDialogListener2(this, dialogFragment));
        dialogFragment.setRightClickListener(new DismissFinishListener(this, dialogFragment));
        dialogFragment.show(sfm, tag);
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

    /**
     * Shared by the back button and the back key. A full-screen ad takes priority over the exit
     * dialog.
     */
    public void onBackRequested() {
        if (adManager != null && adManager.isFullScreen()) {
            adManager.show();
        } else {
            showAd();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared first, so any result other than code 2007 with isSaved true leaves the activity
        // marked as unsaved.
        saved = false;
        if (resultCode == 2007) {
            if (data != null) {
                saved = data.getBooleanExtra("isSaved", false);
            }
        } else if (resultCode == 2008) {
            // Result code 2008 closes the editor.
            finish();
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 257:
                    Uri uri = data.getData();
                    // Falls back to CameraResultReader when the result carries no data URI but
                    // does carry extras. If no URI is found either way, InvalidAudioRunnable runs
                    // on the UI thread.
                    if (uri == null && data.getExtras() != null) {
                        uri = CameraResultReader.extractResultUri(data);
                    }
                    if (uri == null) {
                        runOnUiThread(new InvalidAudioRunnable(this));
                    } else {
                        Log.i("Test", "Select : " + uri.getPath());
                    }
                    break;
                case 258:
                    String path_str = data.getStringExtra("SavePath");
                    Log.i("Test", "pathStr : " + path_str);
                    break;
                default:
                    break;
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        onLoadingProgress(1);
        // Sets the shared folder name used by getSaveDirectory and by export file names.
        MediaConfig.outputFolderName = getString(R.string.app_name);
        Intent intent = getIntent();
        if (intent != null) {
            procMode = intent.getIntExtra("ProcMode", 2);
            audioPath = intent.getStringExtra("AudioPath");
        }
        // Without an AudioPath extra the activity finishes before any view or player is set up.
        if (audioPath == null || TextUtils.isEmpty(audioPath)) {
            ToastCompat.showText(this, "Select audio is inValid!!! please reselect!", Toast.LENGTH_LONG);
            finish();
            return;
        }
        // Order matters here. loadAudio writes to views that initViews looks up, and setupCutView
        // needs the durationMs that loadAudio sets.
        initViews();
        loadAudio();
        setupCutView();
        convertParam = new VideoConvertParam();
        initApplication();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    // Stops playback first if needed, then releases the player and drops the
                    // reference.
                    player.stop();
                }
                player.release();
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackRequested();
        }
        // Returns false for every key, including back after it has been routed to onBackRequested.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and mutes playback when the activity leaves the foreground.
        pausePlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (player != null) {
                // Restores the volume that pausePlayback set to zero. Playback itself is not
                // resumed.
                player.setVolume(1, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
