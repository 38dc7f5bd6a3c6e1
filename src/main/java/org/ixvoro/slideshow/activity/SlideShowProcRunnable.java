/*
 * Runnable posted by ShareClickListener3. Processing modes 1 and 2 open the preview dialog, and
 * any other mode adds the result to the media store.
 */
package org.ixvoro.slideshow.activity;

class SlideShowProcRunnable implements Runnable {
    final ShareClickListener3 owner;

    SlideShowProcRunnable(ShareClickListener3 shareClickListener3) {
        this.owner = shareClickListener3;
    }

    public void run() {
        if (this.owner.activity.convertParam.procMode == 1 || this.owner.activity.convertParam.procMode == 2) {
            this.owner.activity.showPreviewDialog();
        } else {
            this.owner.activity.addToMediaStore();
        }
    }
}
