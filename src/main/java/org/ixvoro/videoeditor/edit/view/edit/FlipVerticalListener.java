/*
 * Click listener that toggles the rotate view's vertical flip flag and reports a vertical flip
 * with zero rotation, passing the view's current isChanged value.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.View;

class FlipVerticalListener implements View.OnClickListener {
    final RotateEditView rotateView;

    FlipVerticalListener(RotateEditView rotateView) {
        this.rotateView = rotateView;
    }

    @Override
    public void onClick(final View v) {
        rotateView.flipVertical = !rotateView.flipVertical;
        if (rotateView.listener != null) {
            rotateView.listener.onRotateChanged(rotateView.isChanged, 0, false, true);
        }
    }
}
