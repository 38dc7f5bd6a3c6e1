/*
 * Handles the end of the countdown circle by hiding it, then either turning on the camera torch
 * and starting a thread that runs the delayed message task, or showing the on-screen flash view
 * and marking it shown.
 */
package camera.best.libfacestickercamera.activity;

import android.hardware.Camera;
import android.view.View;

import camera.best.libfacestickercamera.view.circleProgress.CircleTimer;

class TimerCompleteListener implements CircleTimer.TimerListener {
    TemplateStickerRecordActivity activity;

    TimerCompleteListener( TemplateStickerRecordActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onTimerFinish() {
        activity.circleTimer.setVisibility(View.INVISIBLE);
        if (activity.flashOffOnCapture) {
            activity.flashMode = Camera.Parameters.FLASH_MODE_TORCH;
            activity.cameraManager.setFlashMode( activity.flashMode );
            new Thread(activity.delayedMessageTask).start();
        } else {
            activity.lightView.setVisibility(View.VISIBLE);
            activity.lightView.startFlash();
            // lightShown is static, so its value is shared by every record activity instance.
            TemplateStickerRecordActivity.lightShown = true;
        }
    }
}
