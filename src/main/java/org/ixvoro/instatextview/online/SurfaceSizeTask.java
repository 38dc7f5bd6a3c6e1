/*
 * A runnable that hands a stored rectangle to the sticker view's setSurfaceSize when it runs, so
 * the resize can be posted and applied later.
 */
package org.ixvoro.instatextview.online;

import android.graphics.RectF;

class SurfaceSizeTask implements Runnable {

    final OnlineShowTextStickerView stickerView;
    final RectF surfaceRect;

    SurfaceSizeTask(OnlineShowTextStickerView stickerView, RectF surfaceRect) {
        this.stickerView = stickerView;
        this.surfaceRect = surfaceRect;
    }

    @Override
    public void run() {
        stickerView.setSurfaceSize(surfaceRect);
    }
}
