/*
 * Posted task that asks the activity to wait for the camera, unless the shared static paused flag
 * shows the activity is paused.
 */
package camera.best.libfacestickercamera.activity;

class AutoStartRunnable implements Runnable {

    final TemplateStickerRecordActivity activity;

    AutoStartRunnable(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!TemplateStickerRecordActivity.paused)
            activity.waitForCamera();
    }
}
