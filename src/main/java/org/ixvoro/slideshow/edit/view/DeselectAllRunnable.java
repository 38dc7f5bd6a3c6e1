/*
 * Takes the owner's list view out of multi-select: the adapter drops every selection and redraws,
 * and the toggle button goes back to the clip label that the list views set at start.
 */
package org.ixvoro.slideshow.edit.view;

import org.ixvoro.slideshow.R;

class DeselectAllRunnable implements Runnable {
    final ImageItemClickListener owner;

    DeselectAllRunnable(ImageItemClickListener obj) {
        this.owner = obj;
    }

    public void run() {
        // With no adapter the selection steps are skipped, but the label still changes.
        if (this.owner.listView.adapter != null) {
            this.owner.listView.adapter.setMultiSelect(false);
            this.owner.listView.adapter.clearSelection();
            this.owner.listView.adapter.notifyDataSetChanged();
        }
        if (this.owner.listView.toggleButton != null) {
            this.owner.listView.toggleButton.setText(this.owner.listView.context.getText(R.string.clip));
        }
    }
}
