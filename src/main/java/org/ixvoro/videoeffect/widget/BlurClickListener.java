/*
 * Blur-button handler for BlurColorBar: reports the bar's current blurSize to its listener, then
 * posts a task that hides the color gallery pointer.
 */
package org.ixvoro.videoeffect.widget;

import android.view.View;

class BlurClickListener implements View.OnClickListener {

    final BlurColorBar owner;

    BlurClickListener(BlurColorBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (owner.listener != null) {
            owner.listener.onBlurChanged(owner.blurSize);
        }
        owner.handler.post(new BlurPointerHideTask(this));
    }
}
