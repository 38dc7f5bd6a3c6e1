/*
 * Passes filter bar events to the collage template view. Selecting an item sets the cell's filter,
 * and closing the bar leaves filter mode and takes the bar down.
 */
package org.ixvoro.slideshow.activity;

import com.zenritec.collage.filter.FilterBarView;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.sys.resource.WBRes;

class FilterSelectListener implements FilterBarView.FilterBarListener {
    final CollageActivityNew activity;

    FilterSelectListener(CollageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.templateView.exitFilterMode();
        // The bar is released, removed from the layout and set to null, in that order. The null
        // check means a second close only exits filter mode.
        if (activity.filterBar != null) {
            activity.filterBar.release();
            activity.removeLayout(activity.filterBar);
            activity.filterBar = null;
        }
    }

    @Override
    public void onItemSelected(WBRes wbRes, int index) {
        // The index is stored even when wbRes is null. Every non-null item is cast to
        // FilterConfig.
        activity.templateView.setCurFilterPos(index);
        if (wbRes != null) {
            FilterConfig config = (FilterConfig) wbRes;
            activity.templateView.setFilter(config);
        }
    }
}
