/*
 * Receives a bitmap from the loader and, when it is non-null and not recycled, stores it as the
 * preview activity's bitmap and shows it; any other result leaves the current preview untouched.
 */
package camera.best.libfacestickercamera.activity;

import android.graphics.Bitmap;

import org.ixvoro.sys.loader.BitmapLoadListener;

class BitmapLoadCallback implements BitmapLoadListener {
    TemplateStickerPreviewActivity activity;
    BitmapLoadCallback( TemplateStickerPreviewActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            activity.previewBitmap = bitmap;
            activity.previewImage.setImageBitmap(activity.previewBitmap);
        }
    }
}
