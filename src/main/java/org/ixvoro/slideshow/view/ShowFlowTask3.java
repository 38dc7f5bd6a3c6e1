/*
 * A Runnable that redraws the current play flow frame, reached through its image callback's
 * multi-image task and that task's outer object.
 */
package org.ixvoro.slideshow.view;

class ShowFlowTask3 implements Runnable {
    final ImageLoadCallback2 owner;

    ShowFlowTask3(ImageLoadCallback2 imageLoadCallback) {
        this.owner = imageLoadCallback;
    }

    @Override
    public void run() {
        this.owner.owner.outer.playFlow.refreshFrame();
    }
}
