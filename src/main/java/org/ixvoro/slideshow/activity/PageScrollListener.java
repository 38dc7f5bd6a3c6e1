/*
 * Forwards scrolling of the home carousel to the page indicator, using the ScaleLayoutManager's
 * current position as the page.
 */
package org.ixvoro.slideshow.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.leochuan.ScaleLayoutManager;

class PageScrollListener extends RecyclerView.OnScrollListener {
    final HomeActivity activity;
    final ScaleLayoutManager manager;
    PageScrollListener(HomeActivity activity, ScaleLayoutManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int curPos = manager.getCurrentPosition();
        // Positions outside 0 to pageNum - 1 are dropped, so with 3 pages position 3 is ignored;
        // the fraction passed is always 0 and dx goes through unchanged.
        if (curPos < 0 || curPos >= activity.indicator.getPageNum()) {
            return;
        }
        activity.indicator.onPageScrolled(curPos, 0.0F, dx);
    }
}
