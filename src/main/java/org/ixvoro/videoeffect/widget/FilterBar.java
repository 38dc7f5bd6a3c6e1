/*
 * Horizontal strip of filter thumbnails. On construction it inflates its layout, builds a
 * FilterList, gives every filter config the same preview bitmap, and shows them through a
 * FilterThumbAdapter. Item clicks go to a FilterItemClickListener built with this bar. release
 * detaches and recycles the adapter, after which the bar shows no thumbnails.
 */
package org.ixvoro.videoeffect.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.slideshow.filter.adapter.FilterList;
import org.ixvoro.slideshow.filter.adapter.FilterThumbAdapter;
import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;
import org.ixvoro.videoeffect.useless.IWidget;

public class FilterBar extends LinearLayout implements IWidget {

    FilterSelectListener itemClickListener;
    private WBHorizontalListView filterList;
    protected FilterThumbAdapter filterAdapter;
    FilterList filterSource;
    private Bitmap previewBitmap = null;

    public FilterBar(Context context) {
        super(context);
        init(context);
    }

    public void setFilterItemClickListener(FilterSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void init(Context context) {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.view_filter_bar, this, true);
        setupFilters();
    }

    private void setupFilters() {
        filterList = (WBHorizontalListView) findViewById(R.id.horizontal_list);
        filterSource = new FilterList(this.getContext());
        filterList.setOnItemClickListener(new FilterItemClickListener(this));
        // The count sets the array length; a count of zero yields an empty adapter.
        int count = filterSource.getCount();

        FilterConfig[] filterConfigs = new FilterConfig[count];
        // The bitmap is reloaded only when it is missing or recycled. The same instance is then
        // handed to every filter config.
        if (previewBitmap == null || previewBitmap.isRecycled()) {
            previewBitmap = BitmapLoader.load(this.getResources(), "filter/mm.jpg");
        }

        for (int i = 0; i < count; i++) {
            // The cast expects FilterList to return FilterConfig objects; any other type throws
            // ClassCastException.
            filterConfigs[i] = (FilterConfig) filterSource.getFilter(i);
            filterConfigs[i].setSrcBitmap(previewBitmap);
        }

        filterAdapter = new FilterThumbAdapter(getContext(), filterConfigs);
        filterList.setAdapter(filterAdapter);
    }

    public FilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void iwa() {

    }

    public interface FilterSelectListener {

        public void onFilterSelected(GPUFilterType filterType);

    }

    @Override
    public void iwb() {

    }

    @Override
    public void iwc() {

    }

    public void release() {
        // Both fields are set to null, so a second release call does nothing.
        if (filterList != null) {
            filterList.setAdapter(null);
            filterList = null;
        }

        if (filterAdapter != null) {
            filterAdapter.recycleViews();
            filterAdapter = null;
        }
    }

}
