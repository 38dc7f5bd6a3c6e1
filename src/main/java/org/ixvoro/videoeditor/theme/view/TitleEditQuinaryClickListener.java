/*
 * Click handler that forwards a click to the title edit view's listener as onQuinaryClicked.
 */
package org.ixvoro.videoeditor.theme.view;

import android.view.View;

class TitleEditQuinaryClickListener implements View.OnClickListener {
    final VideoTitleEditView titleEdit;

    TitleEditQuinaryClickListener(VideoTitleEditView titleEdit) {
        this.titleEdit = titleEdit;
    }

    @Override
    public void onClick(View v) {
        // If no listener is set, the click is dropped.
        if (titleEdit.listener != null) {
            titleEdit.listener.onQuinaryClicked();
        }
    }
}
