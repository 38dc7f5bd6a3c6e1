/*
 * Relays clicks on a pager page to the panel's item-click listener, reaching the panel through the
 * page-change listener that attaches it to each newly selected page. Nothing is sent while that
 * listener is null.
 */
package org.ixvoro.slideshow.sticker;

import org.ixvoro.slideshow.sticker.scrollviewPager.GroupPage;
import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.sys.resource.WBRes;

/**
 * Listener class to handle group selection events
 */
class GroupSelectListener implements GroupPage.GroupPageListener {

    final PagerChangeListener parent;

    GroupSelectListener(PagerChangeListener p) {
        parent = p;
    }

    @Override
    public void onResClick(int position, WBRes item) {
        if (parent.panel.itemClickListener != null) {
            parent.panel.itemClickListener.onStickerItemClicked(item, position);
        }
    }

    @Override
    public void onGroupResClick(GroupRes groupItem, int itemIndex) {
        if (parent.panel.itemClickListener != null) {
            // itemIndex is not forwarded; the strip's selected position is sent instead, which
            // onPageSelected keeps in step with the visible page.
            parent.panel.itemClickListener.onGroupItemClicked(groupItem, parent.panel.recyclerAdapter.getSelectedPosition());
        }
    }
}
