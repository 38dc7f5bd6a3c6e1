/*
 * Video picking screen that checks a chosen video before opening the audio converter.
 * onVideoUriSelected, onPreviewUri and onVideoUriPicked pass any non-null URI to handleVideoUri.
 * handleVideoUri resolves the URI to a file path and reads its audio and video tracks and duration
 * with MediaExtractor. It then either shows an error toast or starts VideoToAudioActivity with the
 * path and finishes this screen. startVideoCapture asks a camera app to record into a temporary
 * file using request code 2. An ad is loaded in onCreate and shown after a successful hand-off.
 */
package org.ixvoro.mediautils.activity;

import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.mediautils.useless.IActivity;
import org.ixvoro.mediautils.utils.FileUtils;
import org.ixvoro.slideshow.ad.AdManager;
import org.ixvoro.sys.sysvideoselector.SingleVideoSelectorActivity;

public class VideoSelectorActivity extends SingleVideoSelectorActivity implements IActivity {
   @Override
   public void startVideoCapture() {
      // Recording starts only when external storage is mounted; otherwise the method returns
      // without any feedback.
      if ("mounted".equals(Environment.getExternalStorageState())) {
         // The hidden .tmpb folder on external storage holds the recording and is created when it
         // is missing.
         File devFile = new File(Environment.getExternalStorageDirectory().getPath() + "/.tmpb/");
         if (!devFile.exists()) {
            devFile.mkdirs();
         }

         File newfile = new File(devFile, "video_tmp.mp4");
         // An earlier recording with the same name is deleted so the camera writes a fresh file.
         if (newfile.exists()) {
            try {
               newfile.delete();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         Uri uri;
         uri = Uri.fromFile(newfile);

         try {
            Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
            // From API 24 a FileProvider content URI replaces the file URI, because file URIs
            // cannot be handed to another app there.
            if (Build.VERSION.SDK_INT >= 24) {
               uri = FileProvider.getUriForFile(this, "beauty.musicvideo.collagemaker.videoshow.fileprovider", newfile);
               intent.putExtra("output", uri);
            } else {
               intent.putExtra("output", uri);
            }

            if (uri != null) {
               this.startActivityForResult(intent, 2);
            }
         } catch (Exception e) {
            this.showError(e.toString());
         }

      }
   }

   @Override
   public void onVideoUriSelected(Uri uri) {
      // A null URI is ignored, the same as in onPreviewUri and onVideoUriPicked.
      if (uri != null && uri != null) {
         this.handleVideoUri(uri);
      }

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
   public void showError(String error) {
      ToastCompat.showText(this, error, Toast.LENGTH_LONG);
   }

   @Override
   public void onPreviewUri(Uri uri) {
      if (uri != null) {
         this.handleVideoUri(uri);
      }

   }

   // Opens the converter only for a video that has an audio track and a non-zero duration
   public void handleVideoUri(Uri uri) {
      try {
         // Every check below works on this file-system path rather than on the URI.
         String videoPath = FileUtils.getFilePath(this, uri);

         try {
            File videoFile = new File(videoPath);
            // A missing file only shows a toast, and processing continues afterwards.
            if (!videoFile.exists()) {
               ToastCompat.showResId(this, R.string.file_not_exist, Toast.LENGTH_SHORT);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         MediaExtractor extractor = new MediaExtractor();

         try {
            // An unreadable source releases the extractor and stops with the unsupported-video
            // toast.
            extractor.setDataSource(videoPath);
         } catch (Exception e) {
            e.printStackTrace();

            try {
               extractor.release();
            } catch (Exception e1) {
               e1.printStackTrace();
            }

            ToastCompat.showResId(this, R.string.select_video_unsupported, Toast.LENGTH_SHORT);
            return;
         }

         MediaFormat videoFormat = null;
         MediaFormat audioFormat = null;
         boolean hasAudioTrack = false;

         MediaFormat mediaFormat;
         String mime;
         // When there are several tracks of one kind, the last one seen is kept.
         for(int trackIndex = 0; trackIndex < extractor.getTrackCount(); ++trackIndex) {
            mediaFormat = extractor.getTrackFormat(trackIndex);
            mime = mediaFormat.getString("mime");
            if (mime.startsWith("audio/")) {
               hasAudioTrack = true;
               audioFormat = mediaFormat;
            } else if (mime.startsWith("video/")) {
               videoFormat = mediaFormat;
            }
         }

         long durationUs;
         if (audioFormat != null && audioFormat.containsKey("durationUs")) {
            try {
               durationUs = audioFormat.getLong("durationUs");
            } catch (Exception e) {
               durationUs = 0L;
            }
         } else {
            durationUs = 0L;
         }

         // The video track's duration is used only when the audio track's duration is missing,
         // unreadable or zero.
         if (durationUs == 0L && videoFormat != null && videoFormat.containsKey("durationUs")) {
            try {
               durationUs = videoFormat.getLong("durationUs");
            } catch (Exception e) {
            }
         }

         try {
            // The extractor is released here, before the checks below that return early.
            extractor.release();
         } catch (Exception e) {
            e.printStackTrace();
         }

         if (!hasAudioTrack) {
            ToastCompat.showResId(this, R.string.can_not_detect_audio, Toast.LENGTH_SHORT);
            return;
         }

         // Microseconds become milliseconds, so 125,400,000 us gives 125400 ms; anything under
         // 1000 us gives 0 and is rejected.
         int durationMs = (int)(durationUs / 1000L);
         if (durationMs == 0) {
            ToastCompat.showResId(this, R.string.video_para_error, Toast.LENGTH_SHORT);
            return;
         }

         // Only the path string goes to the converter, under videoUri, and this screen finishes
         // before the ad is shown.
         Intent intent = new Intent(this, VideoToAudioActivity.class);
         intent.putExtra("videoUri", videoPath);
         this.startActivity(intent);
         this.finish();
         if (AdManager.getInstance() != null) {
            AdManager.getInstance().showAd();
         }
      } catch (Exception e) {
         // Any other unexpected failure during handling shows the cannot-open toast.
         ToastCompat.showResId(this, R.string.can_not_open, Toast.LENGTH_SHORT);
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.findViewById(R.id.layout_share).setOnClickListener(new VideoSelectFinishListener(this));

      try {
         if (AdManager.getInstance() != null) {
            // The ad is loaded up front; a missing AdManager instance or a thrown error just skips
            // loading.
            AdManager.getInstance().loadAd();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Returning false leaves every key, back included, to default handling.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         // Back finishes this screen directly before the default handling runs.
         this.finish();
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

   @Override
   public void onVideoUriPicked(Uri uri) {
      if (uri != null && uri != null) {
         this.handleVideoUri(uri);
      }

   }

   @Override
   public void showMessage(String msg) {
      // Messages are only written to the error log and are not shown to the user.
      Log.e("Test", "onSelectPictureException : " + msg);
   }
}
