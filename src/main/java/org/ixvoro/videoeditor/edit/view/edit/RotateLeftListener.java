/*
 * Click listener that adds 270 degrees to the rotate view's accumulated rotation and reports a
 * 270-degree step with no flip to its listener, if set.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.View;

class RotateLeftListener implements View.OnClickListener {
    final RotateEditView rotateView;

    RotateLeftListener(RotateEditView rotateView) {
        this.rotateView = rotateView;
    }

    @Override
    public void onClick(final View v) {
        rotateView.rotation = rotateView.rotation + 270;
        if (rotateView.listener != null) {
            rotateView.listener.onRotateChanged(rotateView.isChanged, 270, false, false);
        }
    }
}
