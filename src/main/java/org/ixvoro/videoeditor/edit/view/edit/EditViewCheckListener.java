/*
 * Checked-change listener that ignores the new checked state: it pauses video through the edit
 * view's listener, if any, then restores the edit view's matrix.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.widget.CompoundButton;

class EditViewCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BaseEditView editView;

    EditViewCheckListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (editView.listener != null) {
            editView.listener.onVideoPause();
        }
        editView.restoreMatrix();
    }
}
