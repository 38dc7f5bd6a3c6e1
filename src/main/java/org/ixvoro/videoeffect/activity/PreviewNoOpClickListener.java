/*
 * Click listener whose onClick is empty, so taps on the view it is set on change no state.
 */
package org.ixvoro.videoeffect.activity;

import android.view.View;

class PreviewNoOpClickListener implements View.OnClickListener {
    final VideoEffectActivity activity;

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
    }

    PreviewNoOpClickListener(VideoEffectActivity videoEffectActivity) {
        this.activity = videoEffectActivity;
    }
}
