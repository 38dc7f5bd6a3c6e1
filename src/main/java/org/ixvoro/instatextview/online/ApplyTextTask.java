/*
 * A runnable that adds a text sticker resource's drawer to the sticker view's renderer and then
 * refreshes the surface, so that adding the sticker can be deferred.
 */
package org.ixvoro.instatextview.online;

import org.ixvoro.sys.text.sticker.res.TextStickerRes;

class ApplyTextTask implements Runnable {

    final OnlineShowTextStickerView stickerView;
    final TextStickerRes textData;

    ApplyTextTask(OnlineShowTextStickerView stickerView, TextStickerRes textData) {
        this.stickerView = stickerView;
        this.textData = textData;
    }

    @Override
    public void run() {
        stickerView.stickerRenderer.addTextSticker(textData.getTextDrawer());
        // The refresh follows the add so the redraw includes the new sticker.
        stickerView.surfaceView.refresh();
    }
}
