/*
 * Sets bottomMode to 2 and posts work to the UI handler. A second tap on the already selected
 * button runs handleBottomMode, while a tap from another button selects this one and opens the
 * text panel. Every tap is logged.
 */
package org.ixvoro.videoeffect.activity;

import android.view.View;

class TextClickListener implements View.OnClickListener {
    final VideoEffectActivity activity;

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.bottomMode = 2;
        if (this.activity.selectedButton == v) {
            this.activity.uiHandler.post(new TextToggleRunnable(this));
        } else {
            this.activity.selectedButton = v;
            this.activity.uiHandler.post(new TextSelectRunnable(this));
        }
        this.activity.logEvent("VideoEffectFunction", "VideoEffectFunction", "Text");
    }

    TextClickListener(VideoEffectActivity videoEffectActivity) {
        this.activity = videoEffectActivity;
    }
}
