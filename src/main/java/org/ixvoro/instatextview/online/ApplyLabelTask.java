/*
 * A runnable that adds a label sticker's text drawer to the sticker view's renderer and then
 * refreshes the surface, so the work can be posted and run later.
 */
package org.ixvoro.instatextview.online;

import org.ixvoro.instatextview.labelview.TextStickerDrawable;

class ApplyLabelTask implements Runnable {

    final OnlineShowTextStickerView stickerView;
    final TextStickerDrawable labelView;

    ApplyLabelTask(OnlineShowTextStickerView stickerView, TextStickerDrawable labelView) {
        this.stickerView = stickerView;
        this.labelView = labelView;
    }

    @Override
    public void run() {
        // The renderer gets the drawer, not the drawable wrapper.
        stickerView.stickerRenderer.addLabelSticker(labelView.getTextDrawer());
        // The refresh comes after the add so the redraw includes the new sticker.
        stickerView.surfaceView.refresh();
    }
}
