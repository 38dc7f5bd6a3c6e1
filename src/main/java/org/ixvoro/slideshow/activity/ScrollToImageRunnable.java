/*
 * Posted by RandomListViewListener so the slideshow view shows the chosen image from the UI
 * handler rather than inside the callback.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.utils.VideoImageRes;

class ScrollToImageRunnable implements Runnable {
    final VideoImageRes res;
    final RandomListViewListener owner;

    ScrollToImageRunnable(RandomListViewListener owner, VideoImageRes res) {
        this.owner = owner;
        this.res = res;
    }

    @Override
    public void run() {
        owner.activity.slideView.showImage(res);
    }
}
