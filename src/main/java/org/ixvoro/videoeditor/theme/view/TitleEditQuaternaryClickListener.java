/*
 * Click handler that forwards a click to the title edit view's listener as onQuaternaryClicked.
 */
package org.ixvoro.videoeditor.theme.view;

import android.view.View;

class TitleEditQuaternaryClickListener implements View.OnClickListener {
    final VideoTitleEditView titleEdit;

    TitleEditQuaternaryClickListener(VideoTitleEditView titleEdit) {
        this.titleEdit = titleEdit;
    }

    @Override
    public void onClick(View v) {
        // If no listener is set, the click is dropped.
        if (titleEdit.listener != null) {
            titleEdit.listener.onQuaternaryClicked();
        }
    }
}
