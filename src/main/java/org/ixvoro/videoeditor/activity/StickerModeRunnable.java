/*
 * Runnable posted by StickerMenuListener.onApplyClicked to switch the bottom panel to the sticker
 * type.
 */
package org.ixvoro.videoeditor.activity;

class StickerModeRunnable implements Runnable {
    final StickerMenuListener menu;

    StickerModeRunnable(StickerMenuListener stickerMenuListener) {
        this.menu = stickerMenuListener;
    }

    @Override
    public void run() {
        this.menu.activity.showBottomPanelType(VideoEditorActivity.BottomType.Sticker);
    }
}
