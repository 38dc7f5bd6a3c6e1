/*
 * Forwards a click to the owning TrimView's cutListener as onCancel, and does nothing while that
 * listener is null.
 */
package org.ixvoro.videoeffect.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final TrimView owner;

    CancelClickListener(TrimView trimView) {
        this.owner = trimView;
    }

    @Override
    public void onClick(View v) {
        if (owner.cutListener != null) {
            owner.cutListener.onCancel();
        }
    }
}
