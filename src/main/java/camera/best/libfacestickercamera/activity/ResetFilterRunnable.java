/*
 * Applies no filter on the activity, then sleeps 500 ms before clearing isResettingFilter, which
 * blocks whatever thread runs it.
 */
package camera.best.libfacestickercamera.activity;

import android.util.Log;

class ResetFilterRunnable implements Runnable {

    final TemplateStickerRecordActivity activity;

    ResetFilterRunnable(TemplateStickerRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.i("filterbug", "resetFilter()    1111111");
        activity.applyNoFilter();
        try {
            Thread.sleep(500L);
            activity.isResettingFilter = false;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
