/*
 * Handles taps on the filter list. The entry at the tapped position is read from the bar's filter
 * source and cast to FilterConfig. When it exists and a listener is set, its filter type is
 * reported and the adapter selection follows the tap.
 */
package org.ixvoro.videoeffect.widget;

import android.view.View;
import android.widget.AdapterView;

import org.ixvoro.instafilter.resource.FilterConfig;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final FilterBar bar;

    FilterItemClickListener(FilterBar filterBar) {
        bar = filterBar;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        FilterConfig filterConfig = (FilterConfig) bar.filterSource.getFilter(i);
        if (filterConfig != null) {
            if (bar.itemClickListener != null) {
                bar.itemClickListener.onFilterSelected(filterConfig.getFilterType());
                bar.filterAdapter.selectPosition(i);
            }
        }
    }
}
