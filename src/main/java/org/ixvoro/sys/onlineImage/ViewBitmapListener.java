/*
 * Receives ImageLoader2 results for an ImageViewOnline: on success it clears the old bitmap, shows
 * the new one and calls the optional listener; on failure it calls onError, which runs on the
 * download thread.
 */
package org.ixvoro.sys.onlineImage;

import android.graphics.Bitmap;

class ViewBitmapListener implements ImageLoader2.BitmapListener {

  final ImageViewOnline view;
  final ImageViewOnline.ViewLoadListener callback;

  ViewBitmapListener(ImageViewOnline view, ImageViewOnline.ViewLoadListener callback) {
    this.view = view;
    this.callback = callback;
  }

  @Override
  public void onLoaded(Bitmap bitmap) {
    view.clearBitmap();
    view.bitmap = bitmap;
    view.setImageBitmap(view.bitmap);
    if (callback != null) {
      callback.onSuccess();
    }
  }

  @Override
  public void onFailure(Exception e) {
    if (callback != null) {
      callback.onError();
    }
  }
}
