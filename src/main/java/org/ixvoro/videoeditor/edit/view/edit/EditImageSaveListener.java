/*
 * Callback that shows the edit view's image once a usable bitmap arrives, then tells the listener
 * loading has ended.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.graphics.Bitmap;

import org.ixvoro.cache.ImageRequest;
import org.ixvoro.videoeditor.resouce.InputRes;

class EditImageSaveListener implements ImageRequest.Callback2 {
    final BaseEditView editView;

    EditImageSaveListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onLoaded(Bitmap bitmap, InputRes resource, String path) {
        if (bitmap != null && !bitmap.isRecycled()) {
            editView.showImage();
        }
        // Reached for null or recycled bitmaps too, so loading is reported finished either way.
        if (editView.listener != null) {
            editView.listener.onLoadingChanged(false);
        }
    }
}
