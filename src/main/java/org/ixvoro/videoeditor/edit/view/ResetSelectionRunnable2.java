/*
 * Runnable that ImageList2SelectionClickListener posts on the click that leaves the
 * everything-selected state. It returns ImageListAdapter2 to single-select, empties its selection,
 * redraws the grid and relabels the confirm button with select_1.
 */
package org.ixvoro.videoeditor.edit.view;

import org.ixvoro.videoeditor.R;

class ResetSelectionRunnable2 implements Runnable {
    final ImageList2SelectionClickListener clickListener;

    ResetSelectionRunnable2(ImageList2SelectionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        if (this.clickListener.listView.adapter != null) {
            this.clickListener.listView.adapter.setMultiSelect(false);
            // clearSelection only empties selectedItems. selectedIndex and selectedView keep their
            // last values.
            this.clickListener.listView.adapter.clearSelection();
            this.clickListener.listView.adapter.notifyDataSetChanged();
        }
        if (this.clickListener.listView.confirmButton != null) {
            this.clickListener.listView.confirmButton.setText(this.clickListener.listView.context.getText(R.string.select_1));
        }
    }
}
