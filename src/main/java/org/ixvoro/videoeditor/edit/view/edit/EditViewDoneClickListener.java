/*
 * Click listener that reports an edit-done event to the BaseEditView's listener, doing nothing
 * when no listener is set.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.View;

class EditViewDoneClickListener implements View.OnClickListener {
    final BaseEditView editView;

    EditViewDoneClickListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(final View v) {
        if (editView.listener != null) {
            editView.listener.onEditDone();
        }
    }
}
