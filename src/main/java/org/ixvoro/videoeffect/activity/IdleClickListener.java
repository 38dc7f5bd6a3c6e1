/*
 * Click listener whose onClick does nothing, so taps on its view change no state.
 */
package org.ixvoro.videoeffect.activity;

import android.view.View;

class IdleClickListener implements View.OnClickListener {
    final VideoEffectActivity activity;

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
    }

    IdleClickListener(VideoEffectActivity videoEffectActivity) {
        this.activity = videoEffectActivity;
    }
}
