/*
 * Sets bottomMode to 1 and posts work to the UI handler. A second tap on the already selected
 * button runs handleBottomMode, while a tap from another button selects this one and calls
 * showStickerOrGif(1). Every tap is logged.
 */
package org.ixvoro.videoeffect.activity;

import android.view.View;

class StickerClickListener implements View.OnClickListener {
    final VideoEffectActivity activity;

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.bottomMode = 1;
        if (this.activity.selectedButton == v) {
            this.activity.uiHandler.post(new StickerToggleRunnable(this));
        } else {
            this.activity.selectedButton = v;
            this.activity.uiHandler.post(new StickerSelectRunnable(this));
        }
        this.activity.logEvent("VideoEffectFunction", "VideoEffectFunction", "Sticker");
    }

    StickerClickListener(VideoEffectActivity videoEffectActivity) {
        this.activity = videoEffectActivity;
    }
}
