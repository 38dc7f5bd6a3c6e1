/*
 * Runnable posted after a sticker is added that switches the activity's bottom panel to the
 * sticker type.
 */
package org.ixvoro.videoeditor.activity;

class StickerBottomRunnable implements Runnable {
    final StickerImageCallback holder;

    StickerBottomRunnable(StickerImageCallback stickerImageCallback) {
        this.holder = stickerImageCallback;
    }

    @Override
    public void run() {
        this.holder.menu.activity.showBottomPanelType(VideoEditorActivity.BottomType.Sticker);
    }
}
