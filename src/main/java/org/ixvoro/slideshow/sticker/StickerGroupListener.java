/*
 * Passes clicks from a group page on to the panel's item-click listener, if one is set. A resource
 * click sends the item and its position; a group click sends the group with the strip's selected
 * position.
 */
package org.ixvoro.slideshow.sticker;

import org.ixvoro.slideshow.sticker.scrollviewPager.GroupPage;
import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.sys.resource.WBRes;

/**
 * Listener for group page item clicks
 */
class StickerGroupListener implements GroupPage.GroupPageListener {

  final StickerPanelView panel;

  StickerGroupListener(StickerPanelView panel) {
    this.panel = panel;
  }

  @Override
  public void onResClick(int position, WBRes item) {
    if (panel.itemClickListener != null) {
      panel.itemClickListener.onStickerItemClicked(item, position);
    }
  }

  @Override
  public void onGroupResClick(GroupRes groupItem, int index) {
    if (panel.itemClickListener != null) {
      // The index argument is not used; the position comes from the recycler adapter's current
      // selection.
      panel.itemClickListener.onGroupItemClicked(groupItem, panel.recyclerAdapter.getSelectedPosition());
    }
  }
}
