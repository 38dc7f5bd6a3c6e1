/*
 * Click listener that asks its BaseEditView to expand its panel on every click, whichever view was
 * clicked.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.View;

class EditViewToggleClickListener implements View.OnClickListener {
    final BaseEditView editView;

    EditViewToggleClickListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(final View v) {
        editView.expandPanel();
    }
}
