/*
 * Keeps the tab row in step with the pager: each time a page is selected, it clears all tabs and
 * then selects the tab for pages 0, 1 or 2.
 */
package com.zenritec.collage.widget.label;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ISListLabelView listView;
    PageChangeListener(ISListLabelView labelView) {
        this.listView = labelView;
    }

    @Override
    public void onPageSelected(int position) {
        this.listView.clearTabSelection();
        switch (position) {
            case 0:
                this.listView.firstTab.setSelected(true);
                break;
            case 1:
                this.listView.secondTab.setSelected(true);
                break;
            case 2:
                this.listView.thirdTab.setSelected(true);
                break;
            // For any position above 2, every tab stays cleared.
            default:
                break;
        }
    }

    /**
     * Scroll progress does not change the tabs; only a completed page selection does.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
