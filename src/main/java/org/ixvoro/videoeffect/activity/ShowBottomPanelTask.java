/*
 * Wrapping the call in a Runnable lets a caller post showStickerOrGif(3) rather than invoke it in
 * place.
 */
package org.ixvoro.videoeffect.activity;

/**
 * Runnable that calls showStickerOrGif with mode 3.
 */
class ShowBottomPanelTask implements Runnable{
    final VideoEffectActivity activity;
    ShowBottomPanelTask(VideoEffectActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showStickerOrGif(3);
    }
}
