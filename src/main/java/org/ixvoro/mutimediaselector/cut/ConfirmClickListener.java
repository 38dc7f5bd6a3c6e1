/*
 * Confirm button handler: records the chosen range on the current video item, hands the item to
 * the cut listener, and then resets the view in every case.
 */
package org.ixvoro.mutimediaselector.cut;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final VI_VideoCutView cutView;

    ConfirmClickListener(VI_VideoCutView videoCutView) {
        cutView = videoCutView;
    }

    @Override
    public void onClick(View v) {
        if (!(cutView.cutListener == null || cutView.videoInfo == null)) {
            if (cutView.videoItem != null) {
                // Any selection other than the full span from 0 to the duration counts as a cut.
                // For example, 0 to 60000 on a 60000 ms video is stored as uncut, with scale (the
                // duration after a load) as its end.
                if (cutView.selectionStart != 0 || cutView.selectionEnd != cutView.videoInfo.getDuration()) {
                    cutView.videoItem.setCutRange(true, (long) cutView.selectionStart, (long) cutView.selectionEnd);
                } else {
                    cutView.videoItem.setCutRange(false, 0, (long) cutView.scale);
                }
            }
            cutView.cutListener.onConfirm(cutView.videoItem);
        }
        cutView.reset();
    }
}
