/*
 * Finishes a load started by NextImageClickListener. A usable bitmap makes TransEditView call
 * loadCurrentSelection(false), and previewing is switched off after every load, including a failed
 * one.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import android.graphics.Bitmap;

import org.ixvoro.cache.ImageRequest;
import org.ixvoro.videoeditor.resouce.InputRes;

class NextImageLoadCallback implements ImageRequest.Callback2
{
    final NextImageClickListener parent;
    NextImageLoadCallback(NextImageClickListener clickListener)
    {
        this.parent = clickListener;
    }

    @Override
    public void onLoaded(Bitmap bitmap, InputRes input, String file)
    {

        if (bitmap != null && !bitmap.isRecycled())
        {
            parent.view.loadCurrentSelection(false);
        }

        if (parent.view.editListener != null)
        {
            parent.view.editListener.setPreviewing(false);
        }
    }
}
