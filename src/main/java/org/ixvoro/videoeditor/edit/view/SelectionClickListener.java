/*
 * Drives the selection button of ImageListView through three states. An unselected button becomes
 * selected and posts DisableSelectionRunnable, which enables multi-select. The next click posts
 * EnableSelectionRunnable to select everything. A click after that clears the flags, unselects the
 * button and posts ResetSelectionRunnable.
 */
package org.ixvoro.videoeditor.edit.view;

import android.view.View;

class SelectionClickListener implements View.OnClickListener {
    final ImageListView listView;

    SelectionClickListener(ImageListView imageListView) {
        this.listView = imageListView;
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            if (v.isSelected()) {
                // initialized is set only by EnableSelectionRunnable, so only a click after
                // select-all resets the state.
                if (this.listView.initialized) {
                    this.listView.initialized = false;
                    this.listView.selectionLocked = false;
                    v.setSelected(false);
                    this.listView.handler.post(new ResetSelectionRunnable(this));
                    return;
                }
                this.listView.handler.post(new EnableSelectionRunnable(this));
                return;
            }
            v.setSelected(true);
            this.listView.handler.post(new DisableSelectionRunnable(this));
        }
    }
}
