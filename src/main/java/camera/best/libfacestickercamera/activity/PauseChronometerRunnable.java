/*
 * Runnable that re-enables the activity's controls and stops its chronometer, the counterpart of
 * ResumeChronometerRunnable.
 */
package camera.best.libfacestickercamera.activity;

class PauseChronometerRunnable implements Runnable {

    final TemplateStickerRecordActivity activity;

    PauseChronometerRunnable(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.enableControls();
        activity.chronometer.stop();
    }
}
