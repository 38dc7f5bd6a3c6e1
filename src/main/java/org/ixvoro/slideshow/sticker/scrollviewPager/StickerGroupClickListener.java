/*
 * Handles a tap on a group icon cell: it reports the row's layout position to the adapter's
 * PageChangeListener if one is set, then selects that row and redraws all rows.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import android.view.View;

class StickerGroupClickListener implements View.OnClickListener {
    GroupRecyclerAdapter.GroupViewHolder holder;
    GroupRecyclerAdapter adapter;

    StickerGroupClickListener(GroupRecyclerAdapter.GroupViewHolder holder, GroupRecyclerAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.listener != null) {

            holder.adapter.listener.onGroupSelected(holder.getLayoutPosition());
        }
        // The selection moves even when no listener is set.
        holder.adapter.selectedPosition = holder.getLayoutPosition();
        holder.adapter.notifyDataSetChanged();
    }
}
