/*
 * Click handler that forwards a click to the title edit view's listener as onSecondaryClicked.
 */
package org.ixvoro.videoeditor.theme.view;

import android.view.View;

class TitleEditSecondaryClickListener implements View.OnClickListener {
    final VideoTitleEditView titleEdit;

    TitleEditSecondaryClickListener(VideoTitleEditView titleEdit) {
        this.titleEdit = titleEdit;
    }

    @Override
    public void onClick(View v) {
        // If no listener is set, the click is dropped.
        if (titleEdit.listener != null) {
            titleEdit.listener.onSecondaryClicked();
        }
    }
}
