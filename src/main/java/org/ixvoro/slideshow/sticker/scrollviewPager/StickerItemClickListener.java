/*
 * Handles a tap on one of GroupPage's sticker cells. It maps the cell's adapter position to the
 * resource at position + groupPage*8 and reports both to the page's listener.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class StickerItemClickListener implements View.OnClickListener {

    GroupPage.StickerItemHolder holder;
    GroupPage page;

    StickerItemClickListener(GroupPage.StickerItemHolder holder, GroupPage page) {
        this.holder = holder;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.listener != null) {
            int position = holder.getAdapterPosition();
            // NO_POSITION means the holder is not placed in the adapter yet, so the tap is
            // ignored.
            if (position == RecyclerView.NO_POSITION) return;
            // For example, page 1, position 2 needs at least 11 resources; the listener gets the
            // page-local position, not the list index.
            if (position + page.groupPage * 8 < page.group.getList_res().size()) {
                page.listener.onResClick(position, page.group.getList_res().get(holder.getAdapterPosition() + page.groupPage * 8));
            }
        }
    }
}
