/*
 * Handles the load of a transition image for a PlayFlow: it may start the transition and hides the
 * progress dialog when the load ends.
 */
package org.ixvoro.slideshow.view;

import android.graphics.Bitmap;

import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.utils.TransImageLoader;

class TransLoadCallback implements TransImageLoader.TransLoadListener {
    final PlayFlow flow;
    final boolean autoPlay;

    TransLoadCallback(PlayFlow playFlow, boolean autoPlay) {
        this.flow = playFlow;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onLoaded(Bitmap bitmap, TransRes res) {
        // Plays the transition only for a bitmap that exists and is not recycled, and only when
        // autoPlay was asked for at construction.
        if (bitmap != null && !bitmap.isRecycled() && this.autoPlay) {
            this.flow.playTrans();
        }

        // The progress dialog is hidden on both success and failure; onStart does nothing.
        if (this.flow.listener != null) {
            this.flow.listener.hideProcessDialog();
        }

    }

    @Override
    public void onFailed() {
        if (this.flow.listener != null) {
            this.flow.listener.hideProcessDialog();
        }

    }

    @Override
    public void onStart() {
    }
}
