/*
 * Records the tapped view as the selected button, posts a switch to the Cut bottom mode to the UI
 * handler, and logs a Cut analytics event.
 */
package org.ixvoro.videoeffect.activity;

import android.view.View;

class CutClickListener implements View.OnClickListener {
    final VideoEffectActivity activity;

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.selectedButton = v;
        this.activity.uiHandler.post(new CutModeRunnable(this));
        this.activity.logEvent("VideoEffectFunction", "VideoEffectFunction", "Cut");
    }

    CutClickListener(VideoEffectActivity videoEffectActivity) {
        this.activity = videoEffectActivity;
    }
}
