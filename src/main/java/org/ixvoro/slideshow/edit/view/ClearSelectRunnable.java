/*
 * Posted by SelectButtonClickListener when the toggle button becomes selected: it leaves
 * selectMode off, marks allSelected, turns the adapter's multi-select on and relabels the toggle
 * button select_all.
 */
package org.ixvoro.slideshow.edit.view;

import org.ixvoro.slideshow.R;

class ClearSelectRunnable implements Runnable {
    final SelectButtonClickListener owner;

    ClearSelectRunnable(SelectButtonClickListener obj) {
        this.owner = obj;
    }

    public void run() {
        owner.list.selectMode = false;
        owner.list.allSelected = true;
        if (owner.list.adapter != null) {
            owner.list.adapter.setMultiSelect(true);
        }
        if (owner.list.toggleButton != null) {
            owner.list.toggleButton.setText(owner.list.context.getText(R.string.select_all));
        }
    }
}
