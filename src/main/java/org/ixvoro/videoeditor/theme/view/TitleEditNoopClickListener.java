/*
 * Click handler whose onClick does nothing, though it keeps a reference to the title edit view.
 */
package org.ixvoro.videoeditor.theme.view;

import android.view.View;

class TitleEditNoopClickListener implements View.OnClickListener {
    final VideoTitleEditView titleEdit;

    TitleEditNoopClickListener(VideoTitleEditView titleEdit) {
        this.titleEdit = titleEdit;
    }

    @Override
    public void onClick(View v) {
        // no-op
    }
}
