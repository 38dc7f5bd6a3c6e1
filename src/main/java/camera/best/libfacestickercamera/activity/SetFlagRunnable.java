/*
 * Runs on the record activity's single-thread executor and clears captureFinished there, so the
 * change is ordered after any earlier queued tasks.
 */
package camera.best.libfacestickercamera.activity;

class SetFlagRunnable implements Runnable {
    SubmitClickListener listener;
    SetFlagRunnable( SubmitClickListener listener ){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.captureFinished = false;
    }
}
