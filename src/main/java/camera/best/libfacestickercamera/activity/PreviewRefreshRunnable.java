/*
 * One-shot task bound to a record screen; it reads the surface field when it runs, not when it is
 * built.
 */
package camera.best.libfacestickercamera.activity;

/**
 * Asks the preview surface for a new frame.
 */
class PreviewRefreshRunnable implements Runnable {
    final TemplateStickerRecordActivity activity;

    PreviewRefreshRunnable(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The field is null until the surface exists, so an early run does nothing.
        if (activity.glSurfaceView != null) {
            activity.glSurfaceView.requestRender();
        }
    }
}
