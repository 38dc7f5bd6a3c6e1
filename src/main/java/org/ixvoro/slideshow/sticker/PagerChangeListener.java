/*
 * Keeps the group strip in step with the sticker pager. On each page selection it marks the page
 * current, gives that page a click listener, finds which group owns the page, then selects that
 * group and scrolls to it. It does nothing until the pager adapter has its page list.
 */
package org.ixvoro.slideshow.sticker;

import androidx.viewpager.widget.ViewPager;

import org.ixvoro.slideshow.sticker.scrollviewPager.GroupPage;

/**
 * Listener class to handle pager page change events
 */
class PagerChangeListener implements ViewPager.OnPageChangeListener {

    final StickerPanelView panel;

    PagerChangeListener(StickerPanelView v) {
        panel = v;
    }

    @Override
    public void onPageSelected(int pos) {
        boolean isPageExist = panel.pagerAdapter != null
                && panel.pagerAdapter.getPageAdapters() != null;

        if (!isPageExist) return;

        panel.pagerAdapter.setCurrentPage(pos);
        GroupPage currentPage = panel.pagerAdapter.getPageAdapters().get(pos);
        // A new GroupSelectListener is attached on every selection, so clicks on whichever page is
        // showing reach the panel.
        currentPage.setListener(new GroupSelectListener(this));

        int totalPages = 0;
        int groupIdx = 0;

        // find the group that contains the selected page
        for (; groupIdx < panel.groupPagerCounts.length; groupIdx++) {
            totalPages += panel.groupPagerCounts[groupIdx];
            // Stops at the first group whose running total passes pos. With counts {3, 2, 4}, page
            // 4 gives totals 3 and then 5, so group 1. If pos is past every count, groupIdx ends
            // equal to the array length.
            if (pos - totalPages < 0) break;
        }

        panel.recyclerAdapter.setSelectedPosition(groupIdx);
        panel.recyclerView.smoothScrollToPosition(groupIdx);
    }

    @Override
    public void onPageScrollStateChanged(int pos) {}

    @Override
    public void onPageScrolled(int pos, float offset, int pixels) {}
}
