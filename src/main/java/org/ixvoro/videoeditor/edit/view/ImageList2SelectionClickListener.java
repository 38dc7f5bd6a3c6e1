/*
 * Drives the selection button of ImageListView2 through three states. An unselected button becomes
 * selected and posts DisableSelectionRunnable2, which turns on multi-select. The next click posts
 * EnableSelectionRunnable2 to select everything. A click after that clears the flags, unselects
 * the button and posts ResetSelectionRunnable2.
 */
package org.ixvoro.videoeditor.edit.view;

import android.view.View;

class ImageList2SelectionClickListener implements View.OnClickListener {
    final ImageListView2 listView;

    ImageList2SelectionClickListener(ImageListView2 imageListView2) {
        this.listView = imageListView2;
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            if (v.isSelected()) {
                // initialized tells apart the selected-with-multi-select state from the
                // everything-selected state. Only the latter resets.
                if (this.listView.initialized) {
                    this.listView.initialized = false;
                    this.listView.selectionLocked = false;
                    v.setSelected(false);
                    this.listView.handler.post(new ResetSelectionRunnable2(this));
                    return;
                }
                this.listView.handler.post(new EnableSelectionRunnable2(this));
                return;
            }
            v.setSelected(true);
            this.listView.handler.post(new DisableSelectionRunnable2(this));
        }
    }
}
