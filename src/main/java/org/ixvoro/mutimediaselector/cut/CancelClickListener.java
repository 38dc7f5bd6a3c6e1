/*
 * Cancel button handler: tells the cut listener, if one is set, that the edit was cancelled, then
 * resets the view whether or not a listener exists.
 */
package org.ixvoro.mutimediaselector.cut;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final VI_VideoCutView cutView;

    CancelClickListener(VI_VideoCutView videoCutView) {
        cutView = videoCutView;
    }

    @Override
    public void onClick(View v) {
        if (cutView.cutListener != null) {
            cutView.cutListener.onCancel();
        }
        cutView.reset();
    }
}
