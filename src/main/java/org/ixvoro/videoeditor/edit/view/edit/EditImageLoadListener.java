/*
 * Load callback for a BaseEditView: puts a loaded bitmap into its zoomable image view, then either
 * restores the saved matrix or starts listening for zoom changes, and tells the edit listener
 * loading ended.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.graphics.Bitmap;

import org.ixvoro.cache.ImageRequest;
import org.ixvoro.videoeditor.resouce.InputRes;

class EditImageLoadListener implements ImageRequest.Callback2 {
    final BaseEditView editView;

    EditImageLoadListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onLoaded(Bitmap bitmap, InputRes resource, String path) {
        if (bitmap != null && !bitmap.isRecycled() && editView.imageViewTouch != null) {
            // The change listener is detached while the bitmap is swapped.
            editView.imageViewTouch.setOnChangedListener(null);
            editView.imageViewTouch.setImageBitmap(bitmap);
            if (editView.pendingShow) {
                editView.restoreMatrix();
            } else {
                // Only when no show is pending do later zoom changes trigger applyTransform.
                editView.imageViewTouch.setOnChangedListener(new ImageZoomStartListener(this));
            }
        }
        // Runs for null or recycled bitmaps too, so loading is reported finished on failure.
        if (editView.listener != null) {
            editView.listener.onLoadingChanged(false);
        }
    }
}
