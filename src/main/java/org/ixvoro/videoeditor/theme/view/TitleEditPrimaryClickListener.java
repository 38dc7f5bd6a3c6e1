/*
 * Click handler that forwards a click to the title edit view's listener as onPrimaryClicked.
 */
package org.ixvoro.videoeditor.theme.view;

import android.view.View;

class TitleEditPrimaryClickListener implements View.OnClickListener {
    final VideoTitleEditView titleEdit;

    TitleEditPrimaryClickListener(VideoTitleEditView titleEdit) {
        this.titleEdit = titleEdit;
    }

    @Override
    public void onClick(View v) {
        // If no listener is set, the click is dropped.
        if (titleEdit.listener != null) {
            titleEdit.listener.onPrimaryClicked();
        }
    }
}
