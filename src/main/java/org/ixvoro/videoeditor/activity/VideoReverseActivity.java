/*
 * Previews a video, lets the user pick a start and end time on a range seek bar, and reverses that
 * range into a file in the output directory. onCreate checks the intent extras, and any bad value
 * ends the activity with result code 769 and a false flag. Pressing start pauses the preview,
 * reuses or replaces an earlier output for the same range, asks for a resolution, then runs a
 * ReverseController behind a progress dialog. Back goes through confirmStop, and the outcome is
 * returned through finishWithResult with the output path and insert position.
 */
package org.ixvoro.videoeditor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import beauty.musicvideo.videoeditor.powermusic.R;
import beauty.musicvideo.videoeditor.powermusic.view.DoubleSeekBar2;

import java.io.File;
import java.io.FileInputStream;

import org.ixvoro.mediautils.video.ReverseController;
import org.ixvoro.mediautils.video.ReverseService;
import org.ixvoro.cache.ToastCompat;

public class VideoReverseActivity extends Activity {
   VideoView videoView = null;
   /**
    * Static, so the 5000 ms spacing check in startReverseTask spans recreated activities; the
    * initial -5 makes the first start in a process run at once.
    */
   public static long lastStartTimeMs = -5L;
   /**
    * Start and end of the selected range in milliseconds; both go into the output file name and
    * the reverse task.
    */
   int startTime = 0;
   int endTime = 100;
   private TextView startTimeText;
   private TextView endTimeText;
   private TextView durationText;
   /**
    * Full video length in milliseconds; onCreate rejects zero or negative values, including a
    * missing extra.
    */
   private int totalMaxTime = 100;
   private String inputPath = null;
   private String outputDir = null;
   String outputFile = null;
   /**
    * Supplied by the caller and passed back unchanged in the result intent.
    */
   private int insertPos = -1;
   /**
    * Shown while the preview is paused and hidden while it plays.
    */
   View overlayView = null;
   DoubleSeekBar2 rangeSeekBar;
   private Bitmap leftThumb;
   private Bitmap rightThumb;
   /**
    * Non-null while a reverse job exists; onStartClicked refuses a second start while it is set.
    */
   ReverseController reverseTask;
   /**
    * Set by startReverseTask; confirmStop asks for confirmation before leaving only while this is
    * true.
    */
   boolean processing = false;
   boolean stopRequested = false;
   /**
    * Kept across recreation through onSaveInstanceState; finishWithResult reports the output path
    * only when it is true.
    */
   boolean convertSuccess = false;
   Handler handler = new Handler();
   VideoReverseActivity.PlaybackProgressChecker progressChecker = new VideoReverseActivity.PlaybackProgressChecker();
   boolean isActive = false;
   public final long timeoutMs = 5000L;
   long reverseStartMillis = 0L;
   int lastProgress = -1;
   /**
    * Resolution passed to the task; showResolutionDialog resets it to 720 each time it opens.
    */
   int outputResolution = 720;
   private Runnable timeoutRunnable;
   ProgressDialog progressDialog;
   private ServiceConnection serviceConnection;
   ReverseService.ReverseBinder reverseService;

   /**
    * The service connection and the delayed runnable are created once per instance, so the same
    * objects are used to bind and unbind, and to post and remove.
    */
   public VideoReverseActivity() {
      this.progressDialog = null;
      this.serviceConnection = new ReverseServiceConnection(this);
      this.timeoutRunnable = new ReversePauseRunnable(this);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_reverse);
      if (savedInstanceState != null) {
         // Restores the success flag so a recreated screen still reports success when it finishes.
         boolean success = savedInstanceState.getBoolean("isConvertSuccess", false);
         if (success) {
            this.convertSuccess = success;
         }
      }

      Intent intent;
      if ((intent = this.getIntent()) == null) {
         this.finishWithFailure();
      } else {
         Intent serviceIntent = new Intent(this, ReverseService.class);
         // The service is created if needed; onDestroy unbinds it.
         this.bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
         this.inputPath = intent.getStringExtra("inputFile");
         this.outputDir = intent.getStringExtra("outputPath");
         // A missing input or output extra ends the activity before any view is set up; the
         // service bound above is unbound in onDestroy.
         if (TextUtils.isEmpty(this.inputPath)) {
            this.finishWithFailure();
         } else if (TextUtils.isEmpty(this.outputDir)) {
            this.finishWithFailure();
         } else {
            try {
               if (!(new File(this.inputPath)).exists()) {
                  this.finishWithFailure();
                  return;
               }
            } catch (Exception e) {
               e.printStackTrace();
               this.finishWithFailure();
               return;
            }

            try {
               File outDir = new File(this.outputDir);
               if (!outDir.exists()) {
                  // mkdirs also creates missing parents; a failure is only logged.
                  outDir.mkdirs();
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            this.startTime = intent.getIntExtra("mNowStartTime", 0);
            // -1 means no end was given; both that and an end past the total are clamped to the
            // total below, so a total of 8000 with an end of 9000 gives an end of 8000.
            this.endTime = intent.getIntExtra("mNowEndTime", -1);
            this.totalMaxTime = intent.getIntExtra("mTotalMaxTime", 0);
            this.insertPos = intent.getIntExtra("mInsertPos", -1);
            if (this.totalMaxTime <= 0) {
               Log.e("VideoReverse", "mTotalMaxTime : " + this.totalMaxTime + " finish!");
               this.finishWithFailure();
               return;
            } else {
               if (this.endTime <= 0) {
                  this.endTime = this.totalMaxTime;
               } else if (this.endTime > this.totalMaxTime) {
                  this.endTime = this.totalMaxTime;
               }

               this.initViews();
            }
         }
      }
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      this.processing = false;
      if (this.videoView != null) {
         try {
            this.videoView.stopPlayback();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      this.cancelPlaybackCheck();
      if (this.reverseTask != null) {
         this.reverseTask.stop();
         this.reverseTask.release();
         this.reverseTask = null;
      }

      this.dismissProgressDialog();
      this.releaseResources();

      try {
         this.unbindService(this.serviceConnection);
      } catch (Exception e) {
         e.printStackTrace();
         Log.e("RevseseService", "onDestroy: RevseseService un bind");
      }

   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back always goes through the stop confirmation instead of closing directly.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         this.stopRequested = true;
         this.confirmStop();
         return true;
      } else {
         return super.onKeyDown(keyCode, event);
      }
   }

   @Override
   protected void onPause() {
      if (this.videoView != null) {
         this.videoView.pause();
      }

      if (this.overlayView != null) {
         this.overlayView.setVisibility(View.VISIBLE);
      }

      this.cancelPlaybackCheck();
      super.onPause();
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      if (outState != null) {
         outState.putBoolean("isConvertSuccess", this.convertSuccess);
      }

      super.onSaveInstanceState(outState);
   }

   /**
    * Sets the range bar to the clamped start and end, fills the three time labels, starts the
    * preview, and hooks up the preview, start and save buttons.
    */
   private void initViews() {
      this.findViewById(R.id.reverse_preview).setOnClickListener(new ReversePlayClickListener(this));
      this.rangeSeekBar = this.findViewById(R.id.range_seekBar);
      this.rangeSeekBar.setVideoDuration(this.totalMaxTime);
      this.rangeSeekBar.setRange(this.startTime, this.endTime);
      // Thumbs are decoded only when absent or recycled, so a repeat call reuses the live bitmaps.
      if (this.leftThumb == null || this.leftThumb.isRecycled()) {
         this.leftThumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.apply_deformation);
      }

      if (this.rightThumb == null || this.rightThumb.isRecycled()) {
         this.rightThumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.video_cut_right);
      }

      this.rangeSeekBar.setBitmaps(this.leftThumb, this.rightThumb);
      this.rangeSeekBar.setOnValueChangedListener(new ReverseRangeListener(this));
      this.startTimeText = this.findViewById(R.id.start_time);
      this.durationText = this.findViewById(R.id.duration);
      this.endTimeText = this.findViewById(R.id.end_time);
      this.startTimeText.setText(this.formatTime(this.startTime, false));
      this.durationText.setText(this.formatTime(this.endTime - this.startTime, false));
      this.endTimeText.setText(this.formatTime(this.endTime, true));
      this.videoView = this.findViewById(R.id.preview_video);
      this.startPreview();
      this.overlayView = this.findViewById(R.id.overlay_view);
      this.findViewById(R.id.start_compress).setOnClickListener(new ReverseStartClickListener2(this));
      this.findViewById(R.id.saveImage).setOnClickListener(new ReverseActionClickListener(this));
   }

   /**
    * Pauses the preview, refuses a start while a task exists, builds the output path from the
    * range, then either offers to reuse a large enough existing file or opens the resolution
    * dialog.
    */
   final void onStartClicked() {
      if (this.videoView != null) {
         try {
            this.videoView.pause();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      this.overlayView.setVisibility(View.VISIBLE);
      if (this.inputPath != null) {
         // Only one reverse job runs at a time; the existing progress dialog is shown again
         // instead.
         if (this.reverseTask != null) {
            ToastCompat.showText(this, "Is processing, please stop first!", Toast.LENGTH_SHORT);
            if (this.progressDialog != null) {
               this.progressDialog.show();
            }

         } else {
            boolean outputExists;
            try {
               File inputFile;
               if (!(inputFile = new File(this.inputPath)).exists()) {
                  ToastCompat.showText(this, "File not exist !", Toast.LENGTH_SHORT);
                  return;
               }

               // The name encodes the range: input /a/clip.mp4 with range 1000 to 4000 gives
               // Reverse_s1000e4000_clip.mp4 in the output directory.
               String fileName = this.inputPath.substring(this.inputPath.lastIndexOf("/") + 1);
               String reversePath = this.outputDir + File.separator + "Reverse_s" + this.startTime + "e" + this.endTime + "_" + fileName;
               // An earlier output made for a different range is deleted before the new path
               // replaces it.
               if (!TextUtils.isEmpty(this.outputFile) && !this.outputFile.equals(reversePath)) {
                  try {
                     File oldOutput;
                     if ((oldOutput = new File(this.outputFile)).exists()) {
                        oldOutput.delete();
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }

               this.outputFile = reversePath;

               try {
                  File outDir;
                  if (!(outDir = new File(this.outputDir)).exists()) {
                     // Recreates the output directory if it is gone by now; errors are only
                     // logged.
                     outDir.mkdir();
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }

               try {
                  File file = new File(this.outputFile);
                  if (file.exists()) {
                     // The size check reads the existing output; the output is kept whenever it is
                     // larger than 10240 bytes.
                     FileInputStream fis = new FileInputStream(file);
                     final int fisAvailable = fis.available();
                     fis.close();
                     if (fisAvailable > 10240) {
                        outputExists = true;
                     } else {
                        // Smaller files are deleted, so the flow goes on to a fresh reverse.
                        file.delete();
                        outputExists = false;
                     }
                  } else {
                     outputExists = false;
                  }
               } catch (Exception exp) {
                  exp.printStackTrace();
                  // Any error while checking counts as no usable output, which leads to a new
                  // reverse.
                  outputExists = false;
               }

               if (!outputExists) {
                  this.showResolutionDialog();
               } else {
                  // Redo deletes the file and reopens the resolution dialog; Use it finishes with
                  // this file as the result.
                  AlertDialog.Builder builder;
                  (builder = new AlertDialog.Builder(this)).setTitle("Tips");
                  builder.setMessage("File is exist : " + this.outputFile + "\n Is need redo ?");
                  builder.setPositiveButton("Redo", new RedoClickListener(this));
                  builder.setNegativeButton("Use it", new UseExistingClickListener(this));
                  builder.setOnDismissListener(new EmptyDismissListener(this));
                  AlertDialog dialog = builder.create();
                  dialog.setCancelable(true);
                  dialog.show();
               }

            } catch (Exception exp) {
               exp.printStackTrace();
            }
         }
      } else {
         ToastCompat.showText(this, "Please a video first !", Toast.LENGTH_SHORT);
      }
   }

   /**
    * Receives thumb positions as fractions of the full length and turns each into time by
    * multiplying by totalMaxTime: a total of 60000 with ratios 0.25 and 0.5 gives a start of 15000
    * and an end of 30000.
    */
   final void onRangeChanged(final float startRatio, final float endRatio, final boolean fromStart) {
      this.startTimeText.setVisibility(View.VISIBLE);
      this.startTimeText.setText(this.formatTime((int)((float)this.totalMaxTime * startRatio), false));
      this.durationText.setVisibility(View.VISIBLE);
      this.durationText.setText(this.formatTime((int)((float)this.totalMaxTime * endRatio), false));
      this.endTimeText.setText(this.formatTime((int)((float)this.totalMaxTime * (endRatio - startRatio)), true));
      if (this.videoView != null) {
         this.pausePlayback();
         int seekPosition;
         // Seeks to the new end when fromStart is false and the start is unchanged; in every other
         // case it seeks to the new start. This comparison needs the old startTime, so the fields
         // are updated only afterwards.
         if (!fromStart && (int)((float)this.totalMaxTime * startRatio) == this.startTime) {
            seekPosition = (int)((float)this.totalMaxTime * endRatio);
         } else {
            seekPosition = (int)((float)this.totalMaxTime * startRatio);
         }

         this.videoView.seekTo(seekPosition);
      }

      this.startTime = (int)((float)this.totalMaxTime * startRatio);
      this.endTime = (int)((float)this.totalMaxTime * endRatio);
   }

   private void cancelPlaybackCheck() {
      this.handler.removeCallbacks(this.progressChecker);
   }

   /**
    * The check repeats every 300 ms, but the checker schedules itself again only while the video
    * is playing.
    */
   private void schedulePlaybackCheck() {
      if (this.progressChecker == null) {
         this.progressChecker = new VideoReverseActivity.PlaybackProgressChecker();
      }

      this.handler.postDelayed(this.progressChecker, 300L);
   }

   /**
    * Result code 769 with a false flag and a single-space path marks an aborted run; unlike
    * finishWithResult, it leaves out the insert position.
    */
   private void finishWithFailure() {
      Intent intent;
      (intent = new Intent()).putExtra("reverse_result", false);
      intent.putExtra("reverse_output", " ");
      this.setResult(769, intent);
      this.finish();
   }

   /**
    * Expects initViews to have run, since overlayView is used without a null check; the same holds
    * for resumePlayback.
    */
   final void pausePlayback() {
      this.cancelPlaybackCheck();
      if (this.videoView != null) {
         this.videoView.pause();
      }

      this.overlayView.setVisibility(View.VISIBLE);
   }

   final void resumePlayback() {
      if (this.videoView != null) {
         this.videoView.start();
      }

      this.overlayView.setVisibility(View.INVISIBLE);
      this.schedulePlaybackCheck();
   }

   /**
    * Builds mm:ss.t from milliseconds, with the text_duration prefix when withPrefix is true; zero
    * or negative gives 00:00. Example: 75300 gives 75 seconds, then 1 minute and 15 seconds, and a
    * remainder of 300 ms gives tenths 3, so the result is 01:15.3.
    */
   public String formatTime(int timeMs, boolean withPrefix) {
      String prefix = this.getResources().getString(R.string.text_duration);
      if (timeMs <= 0) {
         return withPrefix ? prefix + "00:00" : "00:00";
      } else {
         int seconds = (int)Math.floor((double)((float)timeMs / 1000.0F));
         int minutes = (int)Math.floor((double)((float)seconds / 60.0F));
         int secondsPart = seconds - 60 * minutes;
         // The remainder is below 1000 ms, so tenths falls in 0 to 9.
         int tenths = (int)((double)((float)(timeMs - seconds * 1000) * 1.0F / 100.0F));
         String minutesText;
         if (minutes >= 10) {
            minutesText = "" + minutes;
         } else {
            minutesText = "0" + minutes;
         }

         String secondsText;
         if (secondsPart >= 10) {
            secondsText = "" + secondsPart;
         } else {
            secondsText = "0" + secondsPart;
         }

         String tenthsText;
         if (tenths >= 10) {
            tenthsText = "." + "0";
         } else {
            tenthsText = "." + tenths;
         }

         return withPrefix ? prefix + minutesText + ":" + secondsText + tenthsText : minutesText + ":" + secondsText + tenthsText;
      }
   }

   /**
    * Resets the choice to 720 and shows the dialog, then puts the custom layout into its window
    * and looks up the option views from that window. The start button's listener receives the
    * dialog itself.
    */
   final void showResolutionDialog() {
      this.outputResolution = 720;
      AlertDialog alertDialog;
      (alertDialog = (new AlertDialog.Builder(this)).create()).show();
      alertDialog.getWindow().setContentView(R.layout.dialog_resolution);
      View v1280 = alertDialog.getWindow().findViewById(R.id.resolution_1280);
      View v720 = alertDialog.getWindow().findViewById(R.id.resolution_720);
      View vIgnore = alertDialog.getWindow().findViewById(R.id.resolution_ignore);
      v1280.setOnClickListener(new Option1280ClickListener(this, v1280, v720, vIgnore));
      v720.setOnClickListener(new Option720ClickListener(this, v720, v1280, vIgnore));
      vIgnore.setOnClickListener(new ReverseResolutionClickListener(this, vIgnore, v1280, v720));
      alertDialog.getWindow().findViewById(R.id.resolution_start).setOnClickListener(new ReverseStartClickListener(this, alertDialog));
   }

   /**
    * Style 1 is the horizontal bar and button -2 is the negative button; the dialog starts
    * indeterminate, and updateProgress(0) at once switches it to a determinate bar at zero.
    */
   private void showProgressDialog() {
      this.progressDialog = new ProgressDialog(this);
      this.progressDialog.setTitle("Reverse");
      this.progressDialog.setMessage((CharSequence)null);
      this.progressDialog.setProgressStyle(1);
      this.progressDialog.setCancelable(true);
      this.progressDialog.setCanceledOnTouchOutside(false);
      this.progressDialog.setOnCancelListener(new ReverseCancelListener(this));
      this.progressDialog.setButton(-2, "Cancel", new ReverseDialogClickListener(this));
      this.progressDialog.setIndeterminate(true);
      this.progressDialog.show();
      this.updateProgress(0);
   }

   /**
    * Nulling the field lets updateProgress and the other callers see that no dialog exists.
    */
   final void dismissProgressDialog() {
      if (this.progressDialog != null) {
          this.progressDialog.dismiss();
      }

      this.progressDialog = null;
   }

   /**
    * The first value received ends the indeterminate state; nothing happens when no dialog exists.
    */
   final void updateProgress(final int progress) {
      if (this.progressDialog != null) {
         this.progressDialog.setIndeterminate(false);
         this.progressDialog.setProgress(progress);
      }

   }

   /**
    * Stops any current playback before setting the path so preview restarts cleanly on the input
    * file, then starts playing and begins the range-end checks; errors are only logged.
    */
   final void startPreview() {
      if (this.inputPath != null) {
          if (this.videoView != null) {
            try {
                this.videoView.stopPlayback();
            } catch (Exception e) {
               e.printStackTrace();
            }

            try {
                this.videoView.setVideoPath(this.inputPath);
                this.videoView.setOnPreparedListener(new ReversePreparedListener(this));
                this.videoView.setOnErrorListener(new ReverseErrorListener(this));
                this.videoView.setOnCompletionListener(new ReverseCompletionListener(this));
                this.videoView.start();
                this.schedulePlaybackCheck();
            } catch (Exception e) {
               e.printStackTrace();
            }

         }
      }
   }

   /**
    * Clears the bar's bitmap references before recycling the thumbs; each bitmap is recycled only
    * if it is not yet recycled and is then nulled, so a second call does nothing.
    */
   public void releaseResources() {
      if (this.rangeSeekBar != null) {
          this.rangeSeekBar.clearBitmaps();
      }

      if (this.leftThumb != null) {
         if (!this.leftThumb.isRecycled()) {
             this.leftThumb.recycle();
         }

          this.leftThumb = null;
      }

      if (this.rightThumb != null) {
         if (!this.rightThumb.isRecycled()) {
             this.rightThumb.recycle();
         }

          this.rightThumb = null;
      }

   }

   /**
    * Always returns RESULT_OK (-1); the reverse_result flag and the output path tell the caller
    * whether a file was produced, with a single space as the path when none was.
    */
   final void finishWithResult() {
      Intent intent = new Intent();
      if (!TextUtils.isEmpty(this.outputDir) && this.convertSuccess) {
         intent.putExtra("reverse_result", true);
         intent.putExtra("reverse_output", this.outputFile);
      } else {
         intent.putExtra("reverse_result", false);
         intent.putExtra("reverse_output", " ");
      }
      intent.putExtra("mInsertPos", this.insertPos);
      this.setResult(-1, intent);
      this.finish();
   }

   /**
    * Resets the progress marker and flags, records the start time and shows the progress dialog
    * before the controller starts. The controller starts at once unless the last start was less
    * than 5000 ms ago; in that case timeoutRunnable is posted after 5000 ms, and any earlier post
    * of it is removed first.
    */
   final void startReverseTask(final int outputResolution) {
      this.lastProgress = -1;
      this.reverseTask = new ReverseController(this, this.inputPath, this.outputFile, this.startTime, this.endTime, true, outputResolution);
      this.reverseTask.setListener(new ReverseProgressListener(this));
      this.convertSuccess = false;
      this.processing = true;
      this.stopRequested = false;
      this.reverseStartMillis = System.currentTimeMillis();
      this.showProgressDialog();
      // A start within 5 seconds of the previous one is delayed
      if (System.currentTimeMillis() - lastStartTimeMs < 5000L) {
         lastStartTimeMs = System.currentTimeMillis();
         this.handler.removeCallbacks(this.timeoutRunnable);
         this.handler.postDelayed(this.timeoutRunnable, 5000L);
      } else {
         this.reverseTask.start();
      }

   }

   /**
    * While processing, it asks before stopping, and the dismiss listener then shows or drops the
    * progress dialog; otherwise it finishes at once with the current result.
    */
   final void confirmStop() {
      if (this.processing) {
         AlertDialog.Builder builder;
         (builder = new AlertDialog.Builder(this)).setTitle("Tips");
         builder.setMessage("Is processing, Are you sure stop ？");
         builder.setPositiveButton("Yes", new ReverseConfirmDialogListener(this));
         builder.setNegativeButton("No", new DismissDialogListener2(this));
         builder.setOnDismissListener(new ReverseDismissListener(this));
         builder.show();
      } else {
         this.stopRequested = false;
         this.finishWithResult();
      }

   }

   /**
    * Keeps the preview inside the range end. At or past endTime it pauses and seeks back to
    * endTime; within 200 ms of the end it posts a one-off runnable after the remaining gap, so a
    * position of 9850 with an end of 10000 posts it after 150 ms.
    */
   class PlaybackProgressChecker implements Runnable {
      final VideoReverseActivity activity = VideoReverseActivity.this;

      @Override
      public void run() {
         if (inputPath != null) {
            try {
               if (VideoReverseActivity.this.videoView != null) {
                  int videoViewTime = VideoReverseActivity.this.videoView.getCurrentPosition();
                  if (videoViewTime >= VideoReverseActivity.this.endTime) {
                     VideoReverseActivity.this.videoView.pause();
                     VideoReverseActivity.this.videoView.seekTo(VideoReverseActivity.this.endTime);
                  } else {
                     if (VideoReverseActivity.this.endTime - videoViewTime < 200) {
                        handler.postDelayed(new ReversePauseRunnable2(this), (long)(endTime - videoViewTime));
                     }

                     // Once playback stops, the checks end, and the next resume or preview start
                     // schedules them again.
                     if (VideoReverseActivity.this.videoView.isPlaying()) {
                        schedulePlaybackCheck();
                     }
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

         }
      }
   }
}
