/*
 * Countdown timer for recording. Each tick shows the remaining whole seconds on the activity's
 * message view, and on finish it fires the torch or the on-screen flash and clears
 * recordCountingDown.
 */
package camera.best.libfacestickercamera.activity;

import android.hardware.Camera;
import android.view.View;

import camera.best.libfacestickercamera.core.CountdownTimer;

class RecordCountDownTimer extends CountdownTimer {

    final TemplateStickerRecordActivity activity;

    RecordCountDownTimer(TemplateStickerRecordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.messageView.setTextSize(24.5f);
        // Seconds are rounded up: 2500 ms left gives 2500/1000 + 1 = 3, and 999 ms gives 1.
        String message = String.valueOf(millisUntilFinished / 1000 + 1);
        activity.messageView.showMessage(message);
        activity.messageView.startCountDown();
    }

    @Override
    public void onFinish() {
        // Same flash choice as the shutter path in FilterBarCallback: torch plus
        // delayedMessageTask on a new thread, or the light view flash with the static lightShown
        // flag.
        if (activity.flashOffOnCapture) {
            activity.flashMode = Camera.Parameters.FLASH_MODE_TORCH;
            activity.cameraManager.setFlashMode(activity.flashMode);
            Thread thread = new Thread(activity.delayedMessageTask);
            thread.start();
        } else {
            activity.lightView.setVisibility(View.VISIBLE);
            activity.lightView.startFlash();
            TemplateStickerRecordActivity.lightShown = true;
        }
        activity.recordCountingDown = false;
    }
}
