/*
 * Disables the activity's controls and restarts its chronometer from zero by setting the base to
 * the current elapsed realtime; it is the counterpart of PauseChronometerRunnable.
 */
package camera.best.libfacestickercamera.activity;

import android.os.SystemClock;

class ResumeChronometerRunnable implements Runnable {

    final TemplateStickerRecordActivity activity;

    ResumeChronometerRunnable(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.disableControls();
        activity.chronometer.setBase(SystemClock.elapsedRealtime());
        activity.chronometer.start();
    }
}
