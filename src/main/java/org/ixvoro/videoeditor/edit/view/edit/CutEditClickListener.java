/*
 * Each click calls clearEditViews on the BaseEditView reached through the owning CutClickListener,
 * and does nothing else.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.View;

class CutEditClickListener implements View.OnClickListener {
    final BaseEditView.CutClickListener cutOwner;

    CutEditClickListener(BaseEditView.CutClickListener cutOwner) {
        this.cutOwner = cutOwner;
    }

    @Override
    public void onClick(View view) {
        this.cutOwner.editView.clearEditViews();
    }
}
