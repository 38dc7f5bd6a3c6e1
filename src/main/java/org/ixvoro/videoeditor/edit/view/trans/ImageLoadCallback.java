/*
 * Shows a freshly loaded bitmap in the view's image view, reapplies the matrix if the image is
 * marked shown, and always clears the preview flag on the edit listener, even when the bitmap is
 * null or recycled.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import android.graphics.Bitmap;

import org.ixvoro.cache.ImageRequest;
import org.ixvoro.videoeditor.resouce.InputRes;

/**
 * 图像加载完成
 */
class ImageLoadCallback implements ImageRequest.Callback2
{
    final TransEditView view;

    ImageLoadCallback(TransEditView view)
    {
        this.view = view;
    }

    @Override
    public void onLoaded(Bitmap bitmap, InputRes input, String file)
    {
        if (bitmap != null && !bitmap.isRecycled())
        {
            if (view.imageView != null)
            {
                // The change listener is detached while the bitmap and matrix are set, so these
                // updates cannot reach applyTransform through it; a new listener is attached
                // afterwards.
                view.imageView.setOnChangedListener(null);
                view.imageView.setImageBitmap(bitmap);
                if (view.imageShown)
                {
                    view.showImageMatrix();
                }
                view.imageView.setOnChangedListener(new ImageTouchResetListener(this));
            }
        }

        if (view.editListener != null)
        {
            view.editListener.setPreviewing(false);
        }
    }
}
