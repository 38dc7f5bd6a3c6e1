/*
 * Unless the activity is paused, schedules restoreTask after 2 s, starts hiding the panel, and
 * schedules a ResumeCameraRunnable after 1 s on the activity's main handler.
 */
package camera.best.libfacestickercamera.activity;

class StartRecordRunnable implements Runnable {

    final TemplateStickerRecordActivity activity;

    StartRecordRunnable(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!TemplateStickerRecordActivity.paused) {
            activity.mainHandler.postDelayed(activity.restoreTask, 2000L);
            activity.hidePanelAnimation();
            activity.mainHandler.postDelayed(new ResumeCameraRunnable(this), 1000L);
        }
    }
}
