/*
 * Records the tapped view as the selected button, posts ShowAudioPanelTask to the UI handler, and
 * logs a Music analytics event.
 */
package org.ixvoro.videoeffect.activity;

import android.view.View;

class MusicClickListener implements View.OnClickListener {
    final VideoEffectActivity activity;

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.selectedButton = v;
        this.activity.uiHandler.post(new ShowAudioPanelTask(this));
        this.activity.logEvent("VideoEffectFunction", "VideoEffectFunction", "Music");
    }

    MusicClickListener(VideoEffectActivity videoEffectActivity) {
        this.activity = videoEffectActivity;
    }
}
