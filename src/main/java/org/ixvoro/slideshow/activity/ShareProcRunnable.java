/*
 * Runnable posted by ShareClickListenerB. Processing modes 1 and 2 open the preview dialog, and
 * any other mode adds the result to the media store.
 */
package org.ixvoro.slideshow.activity;

class ShareProcRunnable implements Runnable {
    final ShareClickListenerB owner;

    ShareProcRunnable(ShareClickListenerB shareClickListenerB) {
        this.owner = shareClickListenerB;
    }

    public void run() {
        if (this.owner.activity.convertParam.procMode == 1 || this.owner.activity.convertParam.procMode == 2) {
            this.owner.activity.showPreviewDialog();
        } else {
            this.owner.activity.addToMediaStore();
        }
    }
}
