/*
 * Click listener bound to a BaseEditView whose onClick is empty, so clicks on its view do nothing.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.View;

class EditViewNoopClickListener2 implements View.OnClickListener {
    final BaseEditView editView;

    EditViewNoopClickListener2(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(final View v) {
    }
}
