/*
 * Runs on the list's handler after a toggle view is newly selected: it leaves selectMode, sets
 * allSelected, turns on multi-select in the adapter and relabels the toggle button with the
 * list_select_none text.
 */
package org.ixvoro.slideshow.edit.view;

import org.ixvoro.slideshow.R;

class ImageListSelectTask implements Runnable {
    final ImageItemClickListener owner;

    ImageListSelectTask(ImageItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listView.selectMode = false;
        owner.listView.allSelected = true;
        if (owner.listView.adapter != null) {
            owner.listView.adapter.setMultiSelect(true);
        }
        if (owner.listView.toggleButton != null) {
            owner.listView.toggleButton.setText(owner.listView.context.getText(R.string.list_select_none));
        }
    }
}
