/*
 * A deferred task that saves the transform of the edit view behind the given ZoomEndListener.
 */
package org.ixvoro.slideshow.edit.view;

class PostRefreshRunnable implements Runnable {
    final ZoomEndListener owner;

    PostRefreshRunnable(ZoomEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.saveTransform();
    }
}
