/*
 * Posted by RandomListViewListener when the first selected image is the last slide, so the next
 * selected image is shown instead.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.utils.VideoImageRes;

class ShowImageRunnable2 implements Runnable {
    final VideoImageRes res;
    final RandomListViewListener owner;

    ShowImageRunnable2(RandomListViewListener owner, VideoImageRes res) {
        this.owner = owner;
        this.res = res;
    }

    @Override
    public void run() {
        owner.activity.slideView.showImage(res);
    }
}
