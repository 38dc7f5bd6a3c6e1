/*
 * Blocks whatever thread runs it for 500 ms, then sends empty message 26728 to the activity's
 * uiHandler2. If the sleep is interrupted, the stack trace is printed and the message is never
 * sent.
 */
package camera.best.libfacestickercamera.activity;

class DelayedMessageRunnable implements Runnable {

    final TemplateStickerRecordActivity activity;

    DelayedMessageRunnable(TemplateStickerRecordActivity act) {
        activity= act;
    }


    @Override
    public void run() {
        // notify the activity's handler after a short delay
        try {
            Thread.sleep(500);
            activity.uiHandler2.sendEmptyMessage(26728);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
