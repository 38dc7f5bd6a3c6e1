/*
 * Passes a sticker tap from the nested grid to the GroupPage listener, with the grid position and
 * resource unchanged; nothing happens while that listener is null.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import org.ixvoro.sys.resource.WBRes;

class StickerGroupListener implements StickerItemAdapter.OnStickerClickListener {

    GroupPage.GroupGridHolder holder;

    StickerGroupListener(GroupPage.GroupGridHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onStickerClick(int position, WBRes res) {
        if (holder.page.listener != null) {
            holder.page.listener.onResClick(position, res);
        }
    }
}
