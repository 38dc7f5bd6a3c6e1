/*
 * After a double tap on the zoom view, posts a PostRefreshRunnable on the owner's handler that
 * saves the owner's transform 300 ms later.
 */
package org.ixvoro.slideshow.edit.view;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

class ZoomEndListener implements ImageViewTouch.OnImageViewTouchDoubleTapListener {
    final BaseEditView owner;

    ZoomEndListener(BaseEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onDoubleTap() {
        owner.handler.postDelayed(new PostRefreshRunnable(this), 300);
    }
}
