/*
 * A Runnable, posted after a successful image load, that redraws the current frame of the
 * callback's play flow.
 */
package org.ixvoro.slideshow.view;

class ViewRefreshTask implements Runnable {
    final ImageLoadCallback owner;

    ViewRefreshTask(ImageLoadCallback imageLoadCallback) {
        this.owner = imageLoadCallback;
    }

    @Override
    public void run() {
        this.owner.flow.refreshFrame();
    }
}
