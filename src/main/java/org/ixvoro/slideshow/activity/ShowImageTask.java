/*
 * Runnable that prepends a given image resource to the slide view reached through the
 * FilterViewListener's activity, the same step ShowImageRunnable takes directly.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.utils.VideoImageRes;

class ShowImageTask implements Runnable {
    final FilterViewListener outer;
    final VideoImageRes image;

    ShowImageTask(FilterViewListener outer, VideoImageRes image) {
        this.outer = outer;
        this.image = image;
    }

    @Override
    public void run() {
        outer.activity.slideView.prependImageRes(image);
    }
}
