/*
 * Forwards a click to the owning TrimView's cutListener as onApply, and does nothing while that
 * listener is null.
 */
package org.ixvoro.videoeffect.widget;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {

    final TrimView owner;

    ApplyClickListener(TrimView trimView) {
        this.owner = trimView;
    }

    @Override
    public void onClick(View v) {
        if (owner.cutListener != null) {
            owner.cutListener.onApply();
        }
    }
}
