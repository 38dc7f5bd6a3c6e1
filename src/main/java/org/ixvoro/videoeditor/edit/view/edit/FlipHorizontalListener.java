/*
 * Click listener that toggles the rotate view's horizontal flip flag and reports a horizontal flip
 * with zero rotation, passing the view's current isChanged value.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.View;

class FlipHorizontalListener implements View.OnClickListener {
    final RotateEditView rotateView;

    FlipHorizontalListener(RotateEditView rotateView) {
        this.rotateView = rotateView;
    }

    @Override
    public void onClick(final View v) {
        rotateView.flipHorizontal = !rotateView.flipHorizontal;
        if (rotateView.listener != null) {
            rotateView.listener.onRotateChanged(rotateView.isChanged, 0, true, false);
        }
    }
}
