/*
 * Runnable that picks the bottom panel from the sticker's type: 1 gives Sticker, 2 gives Text, and
 * every other value, 0 or 3 for example, falls through to Gif. Because of that fall-through, a
 * type with no match still sets a panel.
 */
package org.ixvoro.videoeffect.activity;

import org.ixvoro.slideshow.sticker.StickerItem2;

/**
 * show bottom panel according to the this.sticker type. this is an executable.
 */
class ShowBottomPanelByTypeTask implements Runnable{
    final VideoEffectActivity activity;
    final StickerItem2 sticker;
    ShowBottomPanelByTypeTask(VideoEffectActivity activity, StickerItem2 sticker){
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void run() {
        if(sticker.type == 1)
            activity.setBottomType(VideoEffectActivity.BottomType.Sticker);
        else if(sticker.type == 2)
            activity.setBottomType(VideoEffectActivity.BottomType.Text);
        else
            activity.setBottomType(VideoEffectActivity.BottomType.Gif);
    }
}
