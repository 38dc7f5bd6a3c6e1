/*
 * Relays an adapter's delete callback to the ImageListView's listener and then redraws that list's
 * grid.
 */
package org.ixvoro.slideshow.edit.view;

import org.ixvoro.slideshow.adapter.ImageListAdapter;

class AdapterItemListener implements ImageListAdapter.OnItemDeleteListener {
    final ImageListView list;

    AdapterItemListener(ImageListView obj) {
        this.list = obj;
    }

    /**
     * The listener hears first, so any list change it makes is drawn by the refresh below.
     */
    public void onItemDelete(int position) {
        if (this.list.listener != null) {
            this.list.listener.onItemDeleted(position);
        }
        this.list.adapter.notifyDataSetChanged();
    }
}
