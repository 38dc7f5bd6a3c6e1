/*
 * Builds the fixed catalog of filters offered by the panel and serves it by index or by name
 * through ImageResSource. The constructor creates every entry in a set order through createFilter,
 * so getItem(i) follows the order of the add calls. FilterPanelView and FilterItemClickListener
 * both rely on that order to match strip positions to filters. Each entry pairs a label with a GPU
 * filter type and an asset path for its icon.
 */
package org.ixvoro.videoeditor.edit.view.filter;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.manager.ImageResSource;

/**
 * 滤镜资源数据源
 */
public class FilterList implements ImageResSource
{
    /**
     * Entries in display order. The list is filled once in the constructor and is not changed
     * afterwards.
     */
    private List<FilterConfig> filters=new ArrayList<>();
    private Context context;

    /**
     * Every entry gets the same settings apart from its name, type and icon file: icon type
     * FILTERED, image type ASSERT, shown text equal to the name, and white text. With a null
     * context the filter receives null, and FilterAdapter.getView sets a context again before it
     * loads icons.
     */
    protected FilterConfig createFilter(String filterName, String fileName, GPUFilterType filterType)
    {
        FilterConfig filter = new FilterConfig();
        filter.setContext((null == context)?null:context.getApplicationContext());
        filter.setName(filterName);
        filter.setFilterType(filterType);
        filter.setIconFileName(fileName);//缩略图
        filter.setIconType(WBRes.LocationType.FILTERED);//资源类型
        filter.setImageType(WBRes.LocationType.ASSERT);
        filter.setShowText(filterName);
        filter.setIsShowText(true);
        filter.setTextColor(Color.WHITE);
        return filter;
    }

    /**
     * The context must be stored before the add calls, because createFilter reads it for each
     * entry.
     */
    public FilterList(Context context)
    {
        this.context=context;
        // Entry 0 uses NOFILTER, and it is the row the adapter highlights first because
        // selectedPosition starts at 0.
        filters.add(createFilter("ORI","",GPUFilterType.NOFILTER));
        filters.add(createFilter("C1","filter/Film/Agx100/map.png",GPUFilterType.LOFI));
        filters.add(createFilter("C2","filter/Film/Kuc100.jpg",GPUFilterType.XPRO2));
        filters.add(createFilter("C3","filter/Era/1977.jpg",GPUFilterType.Y1977));
        filters.add(createFilter("C4","filter/Vintage/Weson.jpg",GPUFilterType.EARLYBIRD));
        filters.add(createFilter("C5","filter/Vintage/Lethe.jpg",GPUFilterType.SUTRO));
        filters.add(createFilter("C6","filter/Era/1970.jpg",GPUFilterType.Y1970));
        filters.add(createFilter("C7","filter/Era/1974.jpg",GPUFilterType.Y1975));
        filters.add(createFilter("C8","filter/Classic/Alone.jpg",GPUFilterType.KELVIN));
        filters.add(createFilter("C9","filter/Classic/Passion.jpg",GPUFilterType.HEFE));
        filters.add(createFilter("C10","filter/Classic/Vigour.jpg",GPUFilterType.TOASTER));
        filters.add(createFilter("C11","filter/Classic/Drama.jpg",GPUFilterType.BRANNAN));
        filters.add(createFilter("C12","filter/Classic/Pizazz.jpg",GPUFilterType.NASHVILLE));
        // Several B entries share one icon file and differ only in filter type. The same holds for
        // B2 and B5, and for B3 and B4.
        filters.add(createFilter("B1","filter/BW/Kopan.jpg",GPUFilterType.CHARMES));
        filters.add(createFilter("B2","filter/BW/BWRetro.jpg",GPUFilterType.GINGHAM));
        filters.add(createFilter("B3","filter/BW/Selium.jpg",GPUFilterType.WILLOW));
        filters.add(createFilter("B4","filter/BW/Selium.jpg",GPUFilterType.ASHBY));
        filters.add(createFilter("B5","filter/BW/BWRetro.jpg",GPUFilterType.BWRetro));
        filters.add(createFilter("B6","filter/BW/Kopan.jpg",GPUFilterType.CLARENDON));
        filters.add(createFilter("B7","filter/BW/Kopan.jpg",GPUFilterType.INKWELL));
        filters.add(createFilter("B8","filter/BW/Kopan.jpg",GPUFilterType.DOGPATCH));
        filters.add(createFilter("V1","filter/Classic/Fade.jpg",GPUFilterType.VALENCIA));
        filters.add(createFilter("V2","filter/Classic/Gloss.jpg",GPUFilterType.AMARO));
        filters.add(createFilter("V3","filter/Classic/Pale.jpg",GPUFilterType.WALDEN));
        filters.add(createFilter("V4","filter/Classic/Icy.jpg",GPUFilterType.HUDSON));
        filters.add(createFilter("V5","filter/Classic/Versa.jpg",GPUFilterType.MAYFAIR));
        filters.add(createFilter("V6","filter/Classic/Listless.jpg",GPUFilterType.RISE));
        filters.add(createFilter("V7","filter/Classic/Mild.jpg",GPUFilterType.SIERRA));
        filters.add(createFilter("Sunshine","filter/curve/f6.png",GPUFilterType.F6));
        filters.add(createFilter("Chocolate","filter/curve/f10.png",GPUFilterType.F10));
        filters.add(createFilter("Dream","filter/curve/f13.png",GPUFilterType.F13));
        filters.add(createFilter("Ice","filter/curve/f4.png",GPUFilterType.F4));
    }

    @Override
    public int getCount()
    {
        return filters.size();
    }

    @Override
    public WBRes getItem(int i)
    {
        // Throws IndexOutOfBoundsException for i outside 0..getCount()-1.
        return filters.get(i);
    }

    /**
     * Scans in order and returns the first entry whose name matches exactly and case-sensitively
     * through compareTo, or null if none does. The name must be non-null, because
     * String.compareTo(null) throws NullPointerException.
     */
    public WBRes findByName(String name)
    {
        WBRes res=null;
        for(int i=0;i<filters.size();i++)
        {
            res=filters.get(i);
            if(res.getName().compareTo(name)==0) {
                return res;
            }
        }
        return null;
    }
}
