/*
 * Cycles the ImageListView select toggle through three states, chosen by the button's selected
 * flag and the list's selectMode. The adapter work is posted to the list's handler and runs after
 * onClick returns.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;

class SelectButtonClickListener implements View.OnClickListener {
    final ImageListView list;

    SelectButtonClickListener(ImageListView obj) {
        this.list = obj;
    }

    public void onClick(View view) {
        if (view != null) {
            // Example cycle: an unselected button becomes selected and posts ClearSelectRunnable;
            // a selected button with selectMode off posts SelectAllRunnable; a selected button
            // with selectMode on clears both flags and the button, then posts RefreshRunnable.
            if (view.isSelected()) {
                if (list.selectMode) {
                    list.selectMode = false;
                    list.allSelected = false;
                    view.setSelected(false);
                    list.handler.post(new RefreshRunnable(this));
                    return;
                }
                list.handler.post(new SelectAllRunnable(this));
                return;
            }
            view.setSelected(true);
            list.handler.post(new ClearSelectRunnable(this));
        }
    }
}
