/*
 * Image-load callback for a multi-image task: when a bitmap arrives that exists and is not
 * recycled, it posts a frame refresh to the play flow's handler through ShowFlowTask3; any other
 * result posts nothing.
 */
package org.ixvoro.slideshow.view;

import android.graphics.Bitmap;

import org.ixvoro.slideshow.utils.ImageRequest;
import org.ixvoro.slideshow.utils.VideoImageRes;

class ImageLoadCallback2 implements ImageRequest.ImageCallback {
    final MultiImageLoadTask owner;

    ImageLoadCallback2(MultiImageLoadTask imageTask) {
        this.owner = imageTask;
    }

    @Override
    public void onLoaded(Bitmap bitmap, VideoImageRes videoImageRes, String url) {
        if (bitmap != null && !bitmap.isRecycled()) {
            this.owner.outer.playFlow.handler.post(new ShowFlowTask3(this));
        }
    }
}
