/*
 * Receives the result of an asynchronous bitmap load for one image view. On success it frees the
 * bitmap the view shows now, then shows the new one. On failure it leaves the view as it is.
 */
package org.ixvoro.slideshow.gif.view;

import android.graphics.Bitmap;

import org.ixvoro.slideshow.download.AsyncImageLoader;

class ImageLoadCallback implements AsyncImageLoader.BitmapLoadCallback {

    final MaterialItemImageView view;

    ImageLoadCallback(MaterialItemImageView view) {
        this.view = view;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // The old bitmap is recycled before it is replaced, so its pixel memory is released right
        // away rather than left to the collector.
        view.recycleBitmap();
        view.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(Exception e) {

    }

}
