/*
 * Queues the record activity's refreshTask on its single-thread executor, so refreshes run one at
 * a time in submission order.
 */
package camera.best.libfacestickercamera.activity;

class SubmitTaskRunnable implements Runnable {
    TemplateStickerRecordActivity activity;
    SubmitTaskRunnable( TemplateStickerRecordActivity activity ){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.singleThreadExecutor.execute( activity.refreshTask );
    }
}
