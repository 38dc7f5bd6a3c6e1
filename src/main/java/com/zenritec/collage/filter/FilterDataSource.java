/*
 * Builds a fixed list of twenty FilterConfig entries once, in the constructor. The filter bar
 * reads them by index through the getCount and getRes pair of ImageResSource. The list is not
 * changed after construction, so an index keeps pointing at the same filter.
 */
package com.zenritec.collage.filter;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.manager.ImageResSource;

/**
 * The filters offered for a collage photo, in display order; each icon is the bar's preview
 * picture run through the filter.
 */
public class FilterDataSource implements ImageResSource {
    /**
     * The order of this list is the display order. Index 0 is ORI with NOFILTER, followed by C1 to
     * C12, B1 to B3 and V1 to V4.
     */
    private final List<FilterConfig> filters = new ArrayList<FilterConfig>();
    private final Context context;

    public FilterDataSource(Context context) {
        // context must be assigned before the createFilter calls below, because createFilter reads
        // it.
        this.context = context;
        filters.add(createFilter("ORI", GPUFilterType.NOFILTER));
        filters.add(createFilter("C1", GPUFilterType.LOFI));
        filters.add(createFilter("C2", GPUFilterType.XPRO2));
        filters.add(createFilter("C3", GPUFilterType.Y1977));
        filters.add(createFilter("C4", GPUFilterType.EARLYBIRD));
        filters.add(createFilter("C5", GPUFilterType.SUTRO));
        filters.add(createFilter("C6", GPUFilterType.Y1970));
        filters.add(createFilter("C7", GPUFilterType.Y1975));
        filters.add(createFilter("C8", GPUFilterType.KELVIN));
        filters.add(createFilter("C9", GPUFilterType.HEFE));
        filters.add(createFilter("C10", GPUFilterType.TOASTER));
        filters.add(createFilter("C11", GPUFilterType.BRANNAN));
        filters.add(createFilter("C12", GPUFilterType.NASHVILLE));
        filters.add(createFilter("B1", GPUFilterType.CHARMES));
        filters.add(createFilter("B2", GPUFilterType.GINGHAM));
        filters.add(createFilter("B3", GPUFilterType.WILLOW));
        filters.add(createFilter("V1", GPUFilterType.VALENCIA));
        filters.add(createFilter("V2", GPUFilterType.AMARO));
        filters.add(createFilter("V3", GPUFilterType.WALDEN));
        filters.add(createFilter("V4", GPUFilterType.HUDSON));
    }

    private FilterConfig createFilter(String name, GPUFilterType filterType) {
        FilterConfig filter = new FilterConfig();
        // Each filter gets the application context, not the one passed in. A null context gives
        // every filter a null context instead of throwing.
        filter.setContext(context == null ? null : context.getApplicationContext());
        filter.setName(name);
        filter.setFilterType(filterType);
        // FILTERED selects an icon built by applying the filter, rather than a stored picture.
        filter.setIconType(WBRes.LocationType.FILTERED);
        filter.setShowText(name);
        // The name doubles as the label, which is always shown and drawn in white.
        filter.setIsShowText(true);
        filter.setTextColor(Color.WHITE);
        return filter;
    }

    @Override
    public int getCount() {
        // Always 20, matching the calls in the constructor.
        return filters.size();
    }

    @Override
    public WBRes getRes(int index) {
        // Valid indexes run from 0 to getCount() - 1. Any other index throws
        // IndexOutOfBoundsException from ArrayList.get.
        return filters.get(index);
    }
}
