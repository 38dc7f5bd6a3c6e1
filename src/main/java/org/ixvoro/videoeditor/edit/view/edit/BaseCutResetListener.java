/*
 * Click listener that, on every click of its view, asks the BaseCutView it holds to remove its cut
 * edit view.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.View;

class BaseCutResetListener implements View.OnClickListener {
    final BaseCutView cutView;

    BaseCutResetListener(BaseCutView cutView) {
        this.cutView = cutView;
    }

    @Override
    public void onClick(final View v) {
        cutView.removeCutEditView();
    }
}
