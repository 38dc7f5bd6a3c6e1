/*
 * Receives the result of a background image load: a loaded bitmap becomes the collage template
 * view's background, and a failure shows a long toast on the collage activity.
 */
package org.ixvoro.slideshow.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import org.ixvoro.sys.resource.WBImageRes;

class CollageBitmapCallback implements WBImageRes.ImageLoadListener {

    CollageBitmapCallback(CollageActivityNew activity) {
        this.activity = activity;
    }

    final CollageActivityNew activity;

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        activity.templateView.setBackgroundBitmap(bitmap);
    }

    @Override
    public void onImageLoadFailed() {
        Toast.makeText(activity, "Resource Load faile !", Toast.LENGTH_LONG).show();
    }
}
