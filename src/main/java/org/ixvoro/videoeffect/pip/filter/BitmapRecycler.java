/*
 * Draw-queue task, queued by PIPRenderFilter.setInputBitmap, that recycles the given bitmap when
 * it runs, skipping a null or already recycled one.
 */
package org.ixvoro.videoeffect.pip.filter;

import android.graphics.Bitmap;

class BitmapRecycler implements Runnable {
    final PIPRenderFilter owner;
    final Bitmap bitmap;

    BitmapRecycler(PIPRenderFilter owner, Bitmap bm) {
        this.owner = owner;
        bitmap = bm;
    }

    @Override
    public void run() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
