/*
 * Switches the owner's list adapter to single selection, clears the selection and redraws it, then
 * sets the toggle button's text to sys_resume_all. A null adapter or button is skipped.
 */
package org.ixvoro.slideshow.edit.view;

import org.ixvoro.slideshow.R;

class RefreshRunnable implements Runnable {

    final SelectButtonClickListener owner;

    RefreshRunnable(SelectButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.list.adapter != null) {
            owner.list.adapter.setMultiSelect(false);
            owner.list.adapter.clearSelection();
            owner.list.adapter.notifyDataSetChanged();
        }
        if (owner.list.toggleButton != null)
            owner.list.toggleButton.setText(owner.list.context.getText(R.string.sys_resume_all));
    }
}
