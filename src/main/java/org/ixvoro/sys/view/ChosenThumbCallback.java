package org.ixvoro.sys.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.base.ThumbnailLoader;

/**
 * Shows a loaded thumbnail in its ImageView, when the view still shows that picture.
 */
class ChosenThumbCallback implements ThumbnailLoader.Callback {

    final ImageView imageView;

    ChosenThumbCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(ImageMediaItem item, Bitmap result) {
        // The identity check drops a bitmap for a picture this view no longer shows. A null or
        // recycled bitmap is ignored, leaving the view empty.
        if (imageView.getTag() == item && result != null && !result.isRecycled()) {
            imageView.setImageBitmap(result);
        }
    }

    @Override
    public void onLoadFailed(ImageMediaItem item) {
    }
}
