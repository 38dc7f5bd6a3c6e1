/*
 * Finishes a BlankActivity when run, skipping one that is already finishing and swallowing any
 * exception, so a late run after the activity has closed does nothing further.
 */
package org.ixvoro.slideshow.ad;

class BlankActivityCloser implements Runnable {
    final BlankActivity activity;

    BlankActivityCloser(BlankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        } catch (Exception e) {

        }
    }
}
