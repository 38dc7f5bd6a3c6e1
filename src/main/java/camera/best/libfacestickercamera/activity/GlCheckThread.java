/*
 * Background thread whose only work is to post the OpenGL ES 2.0 unsupported toast to the record
 * activity's main handler.
 */
package camera.best.libfacestickercamera.activity;

class GlCheckThread extends Thread {
    TemplateStickerRecordActivity activity;
    GlCheckThread( TemplateStickerRecordActivity activity ){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mainHandler.post(new GlUnsupportedRunnable(this));
    }
}
