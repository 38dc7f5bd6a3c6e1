/*
 * Click handler that toggles the head-title selection on the shared VideoTitleEditView.
 */
package org.ixvoro.videoeditor.theme.view;

import android.view.View;

class HeadSelectClickListener implements View.OnClickListener {
    final VideoTitleEditView titleEdit;

    HeadSelectClickListener(VideoTitleEditView titleEdit) {
        this.titleEdit = titleEdit;
    }

    @Override
    public void onClick(View v) {
        titleEdit.setHeadSelect(!titleEdit.headSelected);
        // headSelected is read after setHeadSelect, so the listener hears only a change to
        // selected; deselecting stays silent.
        if (titleEdit.headSelected && titleEdit.listener != null) {
            titleEdit.listener.onHeadSelected();
        }
    }
}
