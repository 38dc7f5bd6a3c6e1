/*
 * Click handler that copies the view's head and end selection into titleState, then calls onSave.
 */
package org.ixvoro.videoeditor.theme.view;

import android.view.View;

class TitleEditSaveClickListener implements View.OnClickListener {
    final VideoTitleEditView titleEdit;

    TitleEditSaveClickListener(VideoTitleEditView titleEdit) {
        this.titleEdit = titleEdit;
    }

    @Override
    public void onClick(View v) {
        // Copying comes before the callback, so the listener sees the updated titleState, and it
        // runs even with no listener.
        titleEdit.titleState.headSelected = titleEdit.headSelected;
        titleEdit.titleState.endSelected = titleEdit.endSelected;
        if (titleEdit.listener != null) {
            titleEdit.listener.onSave();
        }
    }
}
