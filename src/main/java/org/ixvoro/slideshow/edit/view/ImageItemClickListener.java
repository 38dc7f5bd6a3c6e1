/*
 * Handles taps on ImageListView2's toggle view, choosing by the view's selected state and the
 * list's selectMode flag; each case ends by posting a runnable to the list's handler, so that work
 * runs after this click returns.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

class ImageItemClickListener implements View.OnClickListener {
    final ImageListView2 listView;

    ImageItemClickListener(ImageListView2 owner) {
        this.listView = owner;
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            if (v.isSelected()) {
                // Leaving select mode: the flags are cleared and the view unselected before the
                // deselect runnable is queued.
                if (listView.selectMode) {
                    listView.selectMode = false;
                    listView.allSelected = false;
                    v.setSelected(false);
                    listView.handler.post(new DeselectAllRunnable(this));

                } else {
                    listView.handler.post(new SelectAllOwnerRunnable(this));
                }
            } else {
                // Selected now; ImageListSelectTask then sets allSelected and enables
                // multi-select.
                v.setSelected(true);
                listView.handler.post(new ImageListSelectTask(this));
            }
        }
    }
}
