/*
 * Runnable that ImageList2SelectionClickListener posts when its button is clicked while already
 * selected and not initialized. It keeps selection locked, puts ImageListAdapter2 in multi-select,
 * selects all resources, refreshes the grid and relabels the confirm button with unselect_all.
 */
package org.ixvoro.videoeditor.edit.view;

import org.ixvoro.videoeditor.R;

class EnableSelectionRunnable2 implements Runnable {
    final ImageList2SelectionClickListener clickListener;

    EnableSelectionRunnable2(ImageList2SelectionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // With initialized true, the following click on the selected button clears the flags and
        // posts ResetSelectionRunnable2.
        this.clickListener.listView.initialized = true;
        this.clickListener.listView.selectionLocked = true;
        if (this.clickListener.listView.adapter != null) {
            this.clickListener.listView.adapter.setMultiSelect(true);
            this.clickListener.listView.adapter.selectAll();
            this.clickListener.listView.adapter.notifyDataSetChanged();
        }
        if (this.clickListener.listView.confirmButton != null) {
            this.clickListener.listView.confirmButton.setText(this.clickListener.listView.context.getText(R.string.unselect_all));
        }
    }
}
