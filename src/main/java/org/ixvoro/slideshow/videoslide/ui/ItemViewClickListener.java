/*
 * Turns a click on a library row into an item-click callback that carries the holder's current
 * adapter position.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.view.View;

class ItemViewClickListener implements View.OnClickListener {
    final VideoSlideLib.LibraryAdapter.ItemViewHolder holder;
    final VideoSlideLib.LibraryAdapter adapter;

    ItemViewClickListener(VideoSlideLib.LibraryAdapter.ItemViewHolder holder, VideoSlideLib.LibraryAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored when the adapter has no listener; the position is read at click time,
        // so a row that has moved reports its current index.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(holder.getAdapterPosition());
        }
    }


}
