/*
 * Runnable that StickerResListener posts after it tears down the sticker panel; it switches the
 * bottom panel to Sticker.
 */
package org.ixvoro.videoeffect.activity;

class ShowStickerPanelFromStoreTask implements Runnable{
    final StickerResListener parent;
    ShowStickerPanelFromStoreTask(StickerResListener parent){
        this.parent = parent;
    }
    @Override
    public void run() {
        parent.activity.setBottomType(VideoEffectActivity.BottomType.Sticker);
    }
}
