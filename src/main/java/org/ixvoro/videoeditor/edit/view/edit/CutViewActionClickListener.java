/*
 * Confirm button handler for BaseCutView: calls onConfirm on the view's CutViewListener, and does
 * nothing when none is set.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.View;

class CutViewActionClickListener implements View.OnClickListener {
    final BaseCutView cutView;

    CutViewActionClickListener(BaseCutView cutView) {
        this.cutView = cutView;
    }

    @Override
    public void onClick(View view) {
        if(this.cutView.listener != null) {
            cutView.listener.onConfirm();
        }

    }
}
