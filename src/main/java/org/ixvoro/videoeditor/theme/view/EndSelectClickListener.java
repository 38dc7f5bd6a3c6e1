/*
 * Click handler that toggles the end-title selection on the shared VideoTitleEditView.
 */
package org.ixvoro.videoeditor.theme.view;

import android.view.View;

class EndSelectClickListener implements View.OnClickListener {
    final VideoTitleEditView titleEdit;
    EndSelectClickListener(VideoTitleEditView titleEdit) {
        this.titleEdit = titleEdit;
    }

    @Override
    public void onClick(View v) {
        titleEdit.setEndSelect(!titleEdit.endSelected);
        // endSelected is read after setEndSelect, so the listener hears only a change to selected;
        // deselecting stays silent.
        if (titleEdit.endSelected && titleEdit.listener != null) {
            titleEdit.listener.onEndSelected();
        }
    }
}
