/*
 * Handles a tap on an ImageListView grid item: it toggles that item's selection in the adapter,
 * then tells the listener.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ImageListView list;

    ItemClickListener(ImageListView list) {
        this.list = list;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Set before the listener runs, so a setCurSelect that the listener triggers for this tap
        // is skipped once.
        this.list.skipNextSelect = true;
        if (this.list.adapter != null) {
            this.list.adapter.toggleSelection(v, position);
        }
        if (this.list.listener != null) {
            this.list.listener.onItemClicked(position);
        }
    }
}
