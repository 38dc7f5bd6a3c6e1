/*
 * Handles a single image load for a PlayFlow: it may refresh the frame and always hides the
 * progress dialog.
 */
package org.ixvoro.slideshow.view;

import android.graphics.Bitmap;

import org.ixvoro.slideshow.utils.ImageRequest;
import org.ixvoro.slideshow.utils.VideoImageRes;

class ImageLoadCallback implements ImageRequest.ImageCallback {
    final PlayFlow flow;

    ImageLoadCallback(PlayFlow playFlow) {
        this.flow = playFlow;
    }

    @Override
    public void onLoaded(Bitmap bitmap, VideoImageRes videoImageRes, String url) {
        // Only a bitmap that exists and is not recycled triggers a frame refresh, which is posted
        // to the flow's handler; the dialog below is hidden whether or not the load succeeded.
        if (bitmap != null && !bitmap.isRecycled()) {
            this.flow.handler.post(new ViewRefreshTask(this));
        }
        if (this.flow.listener != null) {
            this.flow.listener.hideProcessDialog();
        }

    }
}
