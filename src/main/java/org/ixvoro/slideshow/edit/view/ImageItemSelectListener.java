/*
 * Handles a tap on a list row: it flags skipNextSelect, toggles that row's selection in the
 * adapter and refreshes it, then reports the position to the list's listener; the adapter and
 * listener steps are skipped when their target is null.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.View;
import android.widget.AdapterView;

class ImageItemSelectListener implements AdapterView.OnItemClickListener {
    final ImageListView2 listView;

    ImageItemSelectListener(ImageListView2 listView) {
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listView.skipNextSelect = true;
        if (listView.adapter != null) {
            listView.adapter.toggleSelection(view, position);
            listView.adapter.notifyDataSetChanged();
        }
        if (listView.listener != null) {
            listView.listener.onItemClicked(position);
        }
    }
}
