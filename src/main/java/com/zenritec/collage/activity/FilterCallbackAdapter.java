/*
 * Connects the filter bar to the collage view. A selection records its position and applies the
 * filter. Closing takes the view out of filter mode and removes the bar.
 */
package com.zenritec.collage.activity;

import com.zenritec.collage.filter.FilterBarView;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.sys.resource.WBRes;

/**
 * 滤镜栏: filters the selected photo; closing leaves filter mode and removes the bar.
 */
class FilterCallbackAdapter implements FilterBarView.FilterBarListener {
    final TemplateCollageActivity activity;

    FilterCallbackAdapter(TemplateCollageActivity templatecollageactivity) {
        activity = templatecollageactivity;
    }

    @Override
    public void onClose() {
        activity.templateView.exitFilterMode();
        // The bar is released, detached and nulled in that order. Because of the null check, a
        // second close only leaves filter mode.
        if (activity.filterSubBar != null) {
            activity.filterSubBar.release();
            activity.removeLayout(activity.filterSubBar);
            activity.filterSubBar = null;
        }
    }

    @Override
    public void onItemSelected(WBRes res, int position) {
        // The position is stored even when res is null. Only a non-null res is cast, so the bar
        // must supply FilterConfig items.
        activity.templateView.setCurFilterPos(position);
        if (res != null) {
            activity.templateView.setFilter((FilterConfig) res);
        }
    }
}
