/*
 * Forwards a click on one row to the adapter's item-click listener, if one is set, passing the row
 * view and its position at click time, with a null parent and an id of 0.
 */
package org.norratec.ringtone.adapter;

import android.view.View;

/**
 * 列表项点击事件
 */
class ItemClickListener implements View.OnClickListener {

    final MusicCursorAdapter adapter;
    final MusicCursorAdapter.ViewHolder holder;

    ItemClickListener(MusicCursorAdapter adapter, MusicCursorAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(null, holder.itemView, holder.getAdapterPosition(), 0);
        }
    }
}
