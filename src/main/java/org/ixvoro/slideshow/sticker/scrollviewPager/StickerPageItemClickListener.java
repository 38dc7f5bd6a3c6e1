/*
 * Handles a tap on a StickerItemAdapter cell, reporting the page-local position and the resource
 * at position + page*8 to that adapter's listener.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import android.view.View;

class StickerPageItemClickListener implements View.OnClickListener {

    StickerItemAdapter.StickerViewHolder holder;
    StickerItemAdapter adapter;

    StickerPageItemClickListener(StickerItemAdapter.StickerViewHolder holder, StickerItemAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.listener != null) {
            // The >= 0 check rejects NO_POSITION (-1); for example, page 1, position 2 fires only
            // when at least 11 resources exist.
            if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() + holder.adapter.page * 8 < holder.adapter.group.getList_res().size()) {
                holder.adapter.listener.onStickerClick(holder.getAdapterPosition(), holder.adapter.group.getList_res().get(holder.getAdapterPosition() + holder.adapter.page * 8));
            }
        }
    }
}
