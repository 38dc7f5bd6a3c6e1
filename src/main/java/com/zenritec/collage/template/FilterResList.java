/*
 * Fixed list of lens filters with asset icons: the constructor fills it with two entries, and
 * getCount and getResource let an image resource consumer walk it by index.
 */
package com.zenritec.collage.template;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.manager.ImageResSource;

public class FilterResList implements ImageResSource  {
    private List<LensFilterResource> filterResources;
    private Context context;


    public FilterResList(Context context) {
        filterResources = new ArrayList<>();
        this.context = context;
        loadFilters();
    }

    private void loadFilters() {
        // List order sets the index each filter is reached by; entries added here change getCount.
        filterResources.add(createFilterResource("lens/cc1.png", GPUFilterType.DAT_FENNEN));
        filterResources.add(createFilterResource("lens/cc2.png", GPUFilterType.Y1975));
    }

    @Override
    public int getCount() {
        return filterResources.size();
    }

    @Override
    public WBRes getResource(int index) {
        // An index outside 0 to getCount()-1 throws from ArrayList.get.
        return filterResources.get(index);
    }

    /**
     * Marks both icon and image as asset-located and attaches the stored context; the result is
     * not added to the list.
     */
    public LensFilterResource createFilterResource(String fileName, GPUFilterType filterType) {
        LensFilterResource res = new LensFilterResource();
        res.setIconFileName(fileName);
        res.setIconType(WBRes.LocationType.ASSERT);
        res.setImageType(WBRes.LocationType.ASSERT);
        res.setFilterType(filterType);
        res.setContext(context);
        return res;
    }
}
