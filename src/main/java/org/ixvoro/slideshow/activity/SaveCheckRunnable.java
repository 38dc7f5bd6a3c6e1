/*
 * Checks on video saving for the share screen. While isSaving is set and the conversion service is
 * still running, it reposts activity.progressUpdater after 2000 ms; once the service has stopped
 * it shows an error, deletes any output file and finishes with result code 2007 and isSaved false.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.slideshow.R;

class SaveCheckRunnable implements Runnable {

    final ShareActivity activity;

    SaveCheckRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoading();
        // The loading indicator is hidden first; nothing more is checked when the screen came from
        // home or a dialog is already shown.
        if (activity.fromHome || activity.dialogShown) return;
        if (activity.isSaving) {
            if (!activity.isConvertServiceRunning()) {
                Log.e("ShareActivity", "CheckRunnable is not running isSaving:" + activity.isSaving);
                activity.isSaving = false;

                // procMode 0, 3 or 4 picks the image error text; any other mode picks the encode
                // error text.
                if (activity.convertParam.procMode == 0 || activity.convertParam.procMode == 3
                        || activity.convertParam.procMode == 4) {
                    ToastCompat.showText(activity, activity.getResources().getString(R.string.toast_error_image), Toast.LENGTH_LONG);
                } else {
                    ToastCompat.showText(activity, activity.getResources().getString(R.string.encode_error_after), Toast.LENGTH_LONG);
                }

                if (null != activity.outputPath) {
                    try {
                        File videoFile = new File(activity.outputPath);
                        if (videoFile.exists()) {
                            Log.i("ShareActivity", "ConvertReceiver delete file : " + videoFile.getAbsolutePath());
                            videoFile.delete();
                        }
                    } catch (Exception e) {
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("isSaved", false);
                activity.setResult(2007, intent);

                activity.finish();
            } else {
                Log.e("ShareActivity", "CheckRunnable is running !" + activity.isSaving);
                activity.progressHandler.postDelayed(activity.progressUpdater, 2000);
            }

        } else {
            Log.e("ShareActivity", "stop saving !" + activity.isSaving);
        }
    }
}
