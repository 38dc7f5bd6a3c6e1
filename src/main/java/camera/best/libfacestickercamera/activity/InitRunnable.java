/*
 * Runs on behalf of the frame callback to reset the record activity to no filter and then enable
 * its controls, in that order.
 */
package camera.best.libfacestickercamera.activity;

class InitRunnable implements Runnable {
    TemplateStickerRecordActivity.StickerFrameCallback task;
    InitRunnable( TemplateStickerRecordActivity.StickerFrameCallback task ){
        this.task = task;
    }

    @Override
    public void run() {
        task. outer. applyNoFilter();
        task. outer. enableControls();
    }
}
