/*
 * Cancel handler for BaseCutView, wired to the bas_applySelectBtn view: calls onCancel on the
 * CutViewListener when one is set.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.View;

class CutViewCancelClickListener implements View.OnClickListener {
    final BaseCutView cutView;

    CutViewCancelClickListener(BaseCutView cutView) {
        this.cutView = cutView;
    }

    @Override
    public void onClick(View view) {
        if(this.cutView.listener != null) {
            cutView.listener.onCancel();
        }

    }
}
