/*
 * Runnable that sends empty message 0x6767 to the activity's uiHandler2, so whichever thread runs
 * it can signal that handler.
 */
package camera.best.libfacestickercamera.activity;

class MessageSendRunnable implements Runnable {

    final TemplateStickerRecordActivity activity;

    MessageSendRunnable(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uiHandler2.sendEmptyMessage(0x6767);
    }
}
