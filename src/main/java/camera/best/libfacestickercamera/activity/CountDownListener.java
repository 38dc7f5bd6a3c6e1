/*
 * Countdown timer view finish listener that keeps a reference to the recording activity it serves.
 */
package camera.best.libfacestickercamera.activity;

import camera.best.libfacestickercamera.view.countdowntimer.CountDownTimerView;

class CountDownListener implements CountDownTimerView.FinishListener {

    final TemplateStickerRecordActivity activity;

    CountDownListener(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }
}
