/*
 * Runnable posted after a sticker bitmap has been added; it reaches the activity through the
 * callback's parent listener and switches the bottom panel to Sticker.
 */
package org.ixvoro.videoeffect.activity;

class ShowStickerPanelTask implements Runnable{
    final StickerBitmapLoadedCallback parent;
    ShowStickerPanelTask(StickerBitmapLoadedCallback parent){
        this.parent = parent;
    }
    @Override
    public void run() {
        parent.parent.activity.setBottomType(VideoEffectActivity.BottomType.Sticker);
    }
}
