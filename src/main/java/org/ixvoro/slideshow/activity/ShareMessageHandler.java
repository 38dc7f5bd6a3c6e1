/*
 * Receives save-progress messages for the share screen, with the percentage in arg1. Values of 100
 * or less update the progress display, while a value above 100 marks completion: the thumbnail and
 * finish button appear, the saved file name is shown, a rating prompt may appear, and the convert
 * receiver and ConvertService are shut down.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.rate.RateManager;
import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.save.ConvertService;

class ShareMessageHandler extends Handler {

    final ShareActivity activity;

    ShareMessageHandler(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        boolean shouldStopConvert = false;

        // Every message is ignored while pendingSave is set.
        if (activity.pendingSave)return;

        // Only positive progress hides the loading indicator, so it stays up until the first real
        // update.
        if (msg.arg1 > 0) {
            activity.hideLoading();
        }

        if (msg.arg1 > 100) {
            // finished !
            activity.showThumbnail(); // close progress panel.
            activity.findViewById(R.id.btn_finish).setVisibility(View.VISIBLE);
            String video = activity.outputPath;
            // Only the part after the last slash is shown; for example a/b/clip.mp4 yields
            // clip.mp4.
            String shortVideoPath = video.substring(video.lastIndexOf('/') + 1);
            String msgInfo = activity.getResources().getString(R.string.video_saved) + " : "
                    + activity.getResources().getString(R.string.save_folder) + "/\n" + shortVideoPath;
            ToastCompat.showText(activity, msgInfo, Toast.LENGTH_LONG);
            shouldStopConvert = true;

            RateManager rateManager = new RateManager(false);
            rateManager.checkAndShowRate(activity);
        } else {
            activity.updateSaveProgress(msg.arg1);
        }

        if (shouldStopConvert) {
            // An unregister failure is only printed, so the service is still stopped afterwards.
            try {
                if (activity.convertReceiver != null) {
                    activity.unregisterReceiver(activity.convertReceiver);
                    activity.convertReceiver = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (activity.isConvertServiceRunning()) {
                try {
                    Intent i = new Intent(activity.getApplicationContext(), ConvertService.class);
                    activity.stopService(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        super.handleMessage(msg);
    }
}
