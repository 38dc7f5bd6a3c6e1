/*
 * Passes a tap in one page's grid to the pager adapter's sticker listener, using the tapped index
 * within that page's own sublist of stickers.
 */
package org.ixvoro.slideshow.gifdownload;

import android.view.View;

import java.util.List;

import org.ixvoro.slideshow.gif.view.MyGridLayout;
import org.ixvoro.slideshow.sticker.StickerItem;

class ItemClickListener implements MyGridLayout.ItemClickListener {

    final StickerPagerAdapter owner;
    final List list;

    ItemClickListener(StickerPagerAdapter owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void onItemClick(View view, int indexInPage) {
        if (owner.listener != null)
            owner.listener.onStickerClick(view, (StickerItem) list.get(indexInPage));
    }
}
