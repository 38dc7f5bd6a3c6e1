/*
 * Receives UrlImageLoader results for an ImageViewOnlineNoCache: on success it recycles the view's
 * old bitmap, shows the new one and calls the optional onSuccess; on failure it calls onError.
 */
package org.ixvoro.sys.onlineImage;

import android.graphics.Bitmap;

class NoCacheBitmapListener implements UrlImageLoader.UrlLoadListener {

  final ImageViewOnlineNoCache view;
  final ImageViewOnlineNoCache.NoCacheViewLoadListener callback;

  NoCacheBitmapListener(ImageViewOnlineNoCache view,
      ImageViewOnlineNoCache.NoCacheViewLoadListener callback) {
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
