/*
 * Delivers a loaded bitmap to the view in the selected-items container whose tag equals the key.
 * It does nothing when the container is null, the bitmap is null or recycled, the key is null, or
 * no view has that tag.
 */
package org.ixvoro.mutimediaselector.pick;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import org.ixvoro.mutimediaselector.pick.cache.BitmapLoadCallback;
import org.ixvoro.sys.media.MediaItemRes;

class SelectedBitmapCallback implements BitmapLoadCallback {
    final SelectedResAdapter selectedAdapter;

    SelectedBitmapCallback(SelectedResAdapter adapter) {
        this.selectedAdapter = adapter;
    }

    @Override
    public void onBitmapLoaded(Bitmap bmp, String key, MediaItemRes media) {
        if (selectedAdapter.container == null) {
            return;
        }

        if (bmp != null && !bmp.isRecycled() && key != null) {
            View v = selectedAdapter.container.findViewWithTag(key);
            if (v != null) {
                // The matched view is cast to ImageView, so the key must only be used as an
                // ImageView's tag.
                ImageView iv = (ImageView) v;
                iv.setImageBitmap(bmp);
            }
        }
    }
}
