/*
 * Receives the result of an asynchronous bitmap load started with a placeholder. On success it
 * clears the placeholder and shows the bitmap; on failure it shows the placeholder again if one
 * was given.
 */
package org.ixvoro.slideshow.gif.view;

import android.graphics.Bitmap;

import org.ixvoro.slideshow.download.AsyncImageLoader;

class PlaceholderLoadCallback implements AsyncImageLoader.BitmapLoadCallback {
    final MaterialItemImageView view;
    final int placeholderResId;

    PlaceholderLoadCallback(MaterialItemImageView view, int placeholderResId) {
        this.view = view;
        this.placeholderResId = placeholderResId;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // The placeholder drawable is dropped without being recycled, unlike ImageLoadCallback,
        // which recycles the bitmap it replaces.
        view.setImageDrawable(null);
        view.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(Exception e) {
        // -1 marks that no placeholder was given, so on failure the view keeps whatever it has.
        if (placeholderResId != -1) {
            view.setImageResource(placeholderResId);
        }
    }

}
