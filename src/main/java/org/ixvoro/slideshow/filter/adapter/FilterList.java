/*
 * Builds a fixed catalog of 28 GPU filters and exposes it by position through ImageResSource. Each
 * filter is a FilterConfig with a short label, an asset icon path and a GPUFilterType. The order
 * of the add calls is the display order: index 0 is ORI with NOFILTER, followed by C1 to C12, B1
 * to B8 and V1 to V7. The filter-resource load, save and release hooks do nothing.
 */
package org.ixvoro.slideshow.filter.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.slideshow.useless.filter.IFilterRes;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.manager.ImageResSource;

public class FilterList
        implements ImageResSource, IFilterRes {
    private List<FilterConfig> filters = new ArrayList();

    private Context context;

    @Override
    public void loadFilterRes() {

    }

    @Override
    public void saveFilterRes() {

    }

    @Override
    public void releaseFilterRes() {

    }

    /**
     * The context must be assigned before the first createFilter call, because that call reads it
     * to get the application context. Several entries reuse one icon file with a different filter
     * type; for example, B1, B6, B7 and B8 all point at Kopan.jpg.
     */
    public FilterList(Context context) {
        this.context = context;
        this.filters.add(createFilter("ORI", "", GPUFilterType.NOFILTER));
        this.filters.add(createFilter("C1", "filter/Film/Agx100/map.png", GPUFilterType.LOFI));
        this.filters.add(createFilter("C2", "filter/Film/Kuc100.jpg", GPUFilterType.XPRO2));
        this.filters.add(createFilter("C3", "filter/Era/1977.jpg", GPUFilterType.Y1977));
        this.filters.add(createFilter("C4", "filter/Vintage/Weson.jpg", GPUFilterType.EARLYBIRD));
        this.filters.add(createFilter("C5", "filter/Vintage/Lethe.jpg", GPUFilterType.SUTRO));
        this.filters.add(createFilter("C6", "filter/Era/1970.jpg", GPUFilterType.Y1970));
        this.filters.add(createFilter("C7", "filter/Era/1974.jpg", GPUFilterType.Y1975));
        this.filters.add(createFilter("C8", "filter/Classic/Alone.jpg", GPUFilterType.KELVIN));
        this.filters.add(createFilter("C9", "filter/Classic/Passion.jpg", GPUFilterType.HEFE));
        this.filters.add(createFilter("C10", "filter/Classic/Vigour.jpg", GPUFilterType.TOASTER));
        this.filters.add(createFilter("C11", "filter/Classic/Drama.jpg", GPUFilterType.BRANNAN));
        this.filters.add(createFilter("C12", "filter/Classic/Pizazz.jpg", GPUFilterType.NASHVILLE));
        this.filters.add(createFilter("B1", "filter/BW/Kopan.jpg", GPUFilterType.CHARMES));
        this.filters.add(createFilter("B2", "filter/BW/BWRetro.jpg", GPUFilterType.GINGHAM));
        this.filters.add(createFilter("B3", "filter/BW/Selium.jpg", GPUFilterType.WILLOW));
        this.filters.add(createFilter("B4", "filter/BW/Selium.jpg", GPUFilterType.ASHBY));
        this.filters.add(createFilter("B5", "filter/BW/BWRetro.jpg", GPUFilterType.BWRetro));
        this.filters.add(createFilter("B6", "filter/BW/Kopan.jpg", GPUFilterType.CLARENDON));
        this.filters.add(createFilter("B7", "filter/BW/Kopan.jpg", GPUFilterType.INKWELL));
        this.filters.add(createFilter("B8", "filter/BW/Kopan.jpg", GPUFilterType.DOGPATCH));
        this.filters.add(createFilter("V1", "filter/Classic/Fade.jpg", GPUFilterType.VALENCIA));
        this.filters.add(createFilter("V2", "filter/Classic/Gloss.jpg", GPUFilterType.AMARO));
        this.filters.add(createFilter("V3", "filter/Classic/Pale.jpg", GPUFilterType.WALDEN));
        this.filters.add(createFilter("V4", "filter/Classic/Icy.jpg", GPUFilterType.HUDSON));
        this.filters.add(createFilter("V5", "filter/Classic/Versa.jpg", GPUFilterType.MAYFAIR));
        this.filters.add(createFilter("V6", "filter/Classic/Listless.jpg", GPUFilterType.RISE));
        this.filters.add(createFilter("V7", "filter/Classic/Mild.jpg", GPUFilterType.SIERRA));
    }

    /**
     * The label serves as both the name and the shown text. A text color of -1 is the ARGB int
     * 0xFFFFFFFF, which is opaque white.
     */
    protected FilterConfig createFilter(String showText, String name, GPUFilterType filterType) {
        FilterConfig filterConfig = new FilterConfig();
        filterConfig.setContext(this.context.getApplicationContext());
        filterConfig.setName(showText);
        filterConfig.setFilterType(filterType);
        filterConfig.setIconFileName(name);
        filterConfig.setIconType(WBRes.LocationType.FILTERED);
        filterConfig.setImageType(WBRes.LocationType.ASSERT);

        filterConfig.setShowText(showText);
        filterConfig.setIsShowText(true);
        filterConfig.setTextColor(-1);
        return filterConfig;
    }

    @Override
    public WBRes getFilter(int pos) {
        return this.filters.get(pos);
    }

    @Override
    public int getCount() {
        return this.filters.size();
    }
}
