/*
 * Posted by SelectButtonClickListener when the toggle is already selected but selectMode is off.
 * It turns selectMode and allSelected on, selects every adapter item in multi-select mode, redraws
 * and relabels the toggle deselect_all.
 */
package org.ixvoro.slideshow.edit.view;

import org.ixvoro.slideshow.R;

class SelectAllRunnable implements Runnable {
    final SelectButtonClickListener owner;

    SelectAllRunnable(SelectButtonClickListener obj) {
        this.owner = obj;
    }

    public void run() {
        owner.list.selectMode = true;
        owner.list.allSelected = true;
        if (owner.list.adapter != null) {
            owner.list.adapter.setMultiSelect(true);
            owner.list.adapter.selectAll();
            owner.list.adapter.notifyDataSetChanged();
        }
        if (owner.list.toggleButton != null) {
            owner.list.toggleButton.setText(owner.list.context.getText(R.string.deselect_all));
        }
    }
}
