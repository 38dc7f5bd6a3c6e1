/*
 * Forwards a card click to the adapter's listener with the holder's current position and the item
 * at that position.
 */
package org.ixvoro.slideshow.homeflow;

import android.view.View;

class ViewHolderClickListener implements View.OnClickListener {

    final HomeFlowAdapter.ImageViewHolder viewHolder;
    final HomeFlowAdapter adapter;

    ViewHolderClickListener(HomeFlowAdapter.ImageViewHolder viewHolder, HomeFlowAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        // Read at click time so moves are reflected; it is -1 (NO_POSITION) while the holder is
        // removed or awaiting an adapter update.
        int position = viewHolder.getAdapterPosition();

        // Ignore clicks on positions that are no longer valid
        if (position < 0 || position >= adapter.items.size())
            return;

        final StringPair item = adapter.items.get(position);
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(position, item);
        }
    }
}
