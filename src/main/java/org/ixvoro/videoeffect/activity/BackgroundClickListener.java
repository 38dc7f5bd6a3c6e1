/*
 * Records the tapped view as the selected button, posts a switch to the Background bottom mode to
 * the UI handler, and logs a Background analytics event.
 */
package org.ixvoro.videoeffect.activity;

import android.view.View;

class BackgroundClickListener implements View.OnClickListener {
    final VideoEffectActivity activity;

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.selectedButton = v;
        this.activity.uiHandler.post(new BackgroundModeRunnable(this));
        this.activity.logEvent("VideoEffectFunction", "VideoEffectFunction", "Background");
    }

    BackgroundClickListener(VideoEffectActivity videoEffectActivity) {
        this.activity = videoEffectActivity;
    }
}
