/*
 * Color-button handler for BlurColorBar: reports the last picked color to the bar's listener, then
 * posts a task that shows the gallery pointer.
 */
package org.ixvoro.videoeffect.widget;

import android.view.View;

class ColorClickListener implements View.OnClickListener {

    final BlurColorBar owner;

    ColorClickListener(BlurColorBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onColorChanged(owner.color);
        }
        owner.handler.post(new BlurPointerShowTask(this));
    }
}
