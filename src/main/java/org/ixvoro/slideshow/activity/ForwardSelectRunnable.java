/*
 * Deferred task that seeks the activity's slide view to a stored index, skipping the seek if that
 * view is null when it runs.
 */
package org.ixvoro.slideshow.activity;

class ForwardSelectRunnable implements Runnable {
    final StickerEventListener host;
    final int index;
    ForwardSelectRunnable(StickerEventListener host, int index) {
        this.host=host;
        this.index=index;
    }

    @Override
    public void run() {
        if (host.activity.slideView != null) {
            host.activity.slideView.seekTo(index);
        }
    }
}
