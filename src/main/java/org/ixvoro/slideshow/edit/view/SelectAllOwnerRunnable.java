/*
 * Switches the owner's list view into select mode with every item selected: multi-select is turned
 * on, all items are selected and redrawn, and the toggle is relabelled deselect_all. It does the
 * same as SelectAllRunnable, but for an ImageItemClickListener owner.
 */
package org.ixvoro.slideshow.edit.view;

import org.ixvoro.slideshow.R;

class SelectAllOwnerRunnable implements Runnable {
    final ImageItemClickListener owner;

    SelectAllOwnerRunnable(ImageItemClickListener obj) {
        this.owner = obj;
    }

    public void run() {
        this.owner.listView.selectMode = true;
        this.owner.listView.allSelected = true;
        if (this.owner.listView.adapter != null) {
            this.owner.listView.adapter.setMultiSelect(true);
            this.owner.listView.adapter.selectAll();
            this.owner.listView.adapter.notifyDataSetChanged();
        }
        if (this.owner.listView.toggleButton != null) {
            this.owner.listView.toggleButton.setText(this.owner.listView.context.getText(R.string.deselect_all));
        }
    }
}
