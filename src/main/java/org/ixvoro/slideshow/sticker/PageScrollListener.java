/*
 * When a group is chosen in the group strip, jumps the pager straight to that group's first page,
 * without animation.
 */
package org.ixvoro.slideshow.sticker;

import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRecyclerAdapter;

/**
 * Moves the pager to the first page of the chosen group
 */
class PageScrollListener implements GroupRecyclerAdapter.PageChangeListener {

  final StickerPanelView panel;

  PageScrollListener(StickerPanelView panel) {
    this.panel = panel;
  }

  @Override
  public void onGroupSelected(int position) {
    int totalPages;
    if (position < panel.groups.size()) {
      totalPages = 0;
      // The first page of a group is the sum of the page counts of all earlier groups: counts {3,
      // 2, 4} and position 2 give page 5. A position at or past the size of panel.groups is
      // ignored.
      for (int i = 0; i < position; i++) {
        totalPages += panel.stickerData.getPageCounts()[i];
      }
      panel.pager.setCurrentItem(totalPages, false);
    }
  }
}
