/*
 * Runnable that SelectionClickListener posts when its button goes from unselected to selected. It
 * clears initialized, locks selection, turns on multi-select in the adapter and relabels the
 * confirm button with the select_all text.
 */
package org.ixvoro.videoeditor.edit.view;

import org.ixvoro.videoeditor.R;

class DisableSelectionRunnable implements Runnable {
    final SelectionClickListener clickListener;

    DisableSelectionRunnable(SelectionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // With initialized false, the next click on the still-selected button takes the
        // EnableSelectionRunnable path, not the reset path.
        this.clickListener.listView.initialized = false;
        this.clickListener.listView.selectionLocked = true;
        if (this.clickListener.listView.adapter != null) {
            this.clickListener.listView.adapter.setMultiSelect(true);
        }
        if (this.clickListener.listView.confirmButton != null) {
            this.clickListener.listView.confirmButton.setText(this.clickListener.listView.context.getText(R.string.select_all));
        }
    }
}
