/*
 * Records the tapped view as the selected button and posts a layout-size refresh to the UI
 * handler, without logging an analytics event.
 */
package org.ixvoro.videoeffect.activity;

import android.view.View;

class EffectClickListener implements View.OnClickListener {
    final VideoEffectActivity activity;

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.selectedButton = v;
        this.activity.uiHandler.post(new EffectRefreshRunnable(this));
    }

    EffectClickListener(VideoEffectActivity videoEffectActivity) {
        this.activity = videoEffectActivity;
    }
}
