/*
 * Finishes a recording. It clears the recording flag, asks the sticker image to finish, and, if an
 * output file of usable size exists, either hands it back to the caller of an image capture intent
 * or opens the preview activity with the video path and audio details. Every path except the early
 * returns ends by setting captureFinished.
 */
package camera.best.libfacestickercamera.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import camera.best.libfacestickercamera.core.FileSizeUtils;

class RecordCompleteRunnable implements Runnable {

    final TemplateStickerRecordActivity activity;

    RecordCompleteRunnable(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        Log.i("Test", "recordComplete - run");

        activity.recording = false;

        // If the sticker image does not finish, the runnable returns before captureFinished is
        // set.
        if (!activity.stickerImage.finish(false))
            return;

        if (activity.outputFile != null) {
            try {
                // only continue with a file larger than 10 (size type 2)
                if (activity.outputFile.exists()
                        && FileSizeUtils.getFileSize(activity.outputFile.getPath(), 2) > 10.0) {

                    // When started for an image capture intent, the file URI is returned as the
                    // RESULT_OK data and the activity closes without showing the preview.
                    if (activity.imageCaptureIntent) {
                        Intent result = new Intent();
                        result.setData(Uri.fromFile(activity.outputFile));
                        activity.setResult(Activity.RESULT_OK, result);
                        activity.finish();
                        return;
                    }

                    // The preview receives the video path, the aspect ratio, the sticker path with
                    // its offset and duration as audio start and end, and the share activity's
                    // class name.
                    Intent intentShare = new Intent(activity,
                            activity.getPreviewActivity());
                    intentShare.putExtra("videopath",
                            activity.outputFile.getPath());
                    intentShare.putExtra("video_ratio", activity.aspectRatio);
                    intentShare.putExtra("audio_path", activity.stickerPath);
                    intentShare.putExtra("audio_start_ms", activity.stickerOffset);
                    intentShare.putExtra("audio_end_ms", activity.stickerDuration);
                    intentShare.putExtra("ShareVideoActivity", activity.getShareActivity().getName());
                    intentShare.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                    activity.captureProgress.setProcess(0);

                    activity.startActivity(intentShare);

                    activity.finish();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no output file, only the progress display is reset.
            activity.captureProgress.setProcess(0);
        }

        activity.captureFinished = true;
    }
}
