/*
 * Handles the cancel button: it notifies the cut listener, if one is set, and then resets the cut
 * view, dropping its item, frames and playback.
 */
package org.ixvoro.mutiplevideoselector.cut;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final MV_VideoCutView view;

    CancelClickListener(MV_VideoCutView videoCutView) {
        this.view = videoCutView;
    }

    public void onClick(View v) {
        if (view.cutListener != null) {
            view.cutListener.onCancel();
        }

        view.reset();
    }
}
