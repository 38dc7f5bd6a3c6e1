/*
 * Click listener that adds 90 degrees to the rotate view's accumulated rotation and reports a
 * 90-degree step with no flip to its listener, if set.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.View;

class RotateRightListener implements View.OnClickListener {
    final RotateEditView rotateView;

    RotateRightListener(RotateEditView rotateView) {
        this.rotateView = rotateView;
    }

    @Override
    public void onClick(final View v) {
        rotateView.rotation = rotateView.rotation + 90;
        if (rotateView.listener != null) {
            rotateView.listener.onRotateChanged(rotateView.isChanged, 90, false, false);
        }
    }
}
