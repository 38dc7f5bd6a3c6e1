/*
 * Supplies the filters shown in the bar: thirteen fixed configs, each showing its name and an icon
 * loaded from assets, with liked filters prepended ahead of them. originalList keeps the default
 * order, so addLikeFilter can find configs by name after the working list has grown. getCount and
 * getRes serve the working list to the selector by position.
 */
package camera.best.libfacestickercamera.widget.filterbar;

import android.content.Context;

import camera.best.libfacestickercamera.markers.Unlockable;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.manager.ImageResSource;

public class FilterItemAdapter implements ImageResSource, Unlockable
{
	private List<FilterConfig> filterList = new ArrayList<>();
	private List<FilterConfig> originalList = new ArrayList<>();
	private Context context;

	public FilterItemAdapter(Context context) {
		this.context = context;
		filterList.clear();
		filterList.add(createFilter("Original", "filter/icon/Original.png", GPUFilterType.NOFILTER));
		filterList.add(createFilter("Grace", "filter/icon/Grace.png", GPUFilterType.SURI));
		filterList.add(createFilter("Judy", "filter/icon/Judy.png", GPUFilterType.ALSA));
		filterList.add(createFilter("Taylor", "filter/icon/Taylor.png", GPUFilterType.TAYLOR));
		filterList.add(createFilter("Sophia", "filter/icon/Sophia.png", GPUFilterType.SOPHIA));
		filterList.add(createFilter("Monroe", "filter/icon/Monroe.png", GPUFilterType.MONROE));
		filterList.add(createFilter("Shirley", "filter/icon/Shirley.png", GPUFilterType.SHIRLEY));
		filterList.add(createFilter("Garbo", "filter/icon/Garbo.png", GPUFilterType.GARBO));
		filterList.add(createFilter("Hepburn", "filter/icon/Hepburn.png", GPUFilterType.HEPBURN));
		filterList.add(createFilter("Joan", "filter/icon/Joan.png", GPUFilterType.MIHO));
		filterList.add(createFilter("Marlene", "filter/icon/Marlene.png", GPUFilterType.LILIANE));
		filterList.add(createFilter("Ingrid", "filter/icon/Ingrid.png", GPUFilterType.INGRID));
		filterList.add(createFilter("Betty", "filter/icon/Betty.png", GPUFilterType.BETTY));

		// Shallow copy: both lists hold the same FilterConfig objects. A liked filter therefore
		// appears twice in filterList as one shared object, and a change made through either entry
		// shows in both.
		originalList = (List)((ArrayList) filterList).clone();
	}

	protected FilterConfig createFilter(String name, String iconAsset, GPUFilterType type)
	{
		FilterConfig config = new FilterConfig();
		// Stores the application context rather than the context passed in.
		config.setContext(context.getApplicationContext());
		config.setName(name);
		config.setIconFileName(iconAsset);
		config.setIconType(WBRes.LocationType.ASSERT);
		config.setFilterType(type);
		config.setIsShowText(true);
		config.setShowText(name);

		return config;
	}

	@Override
	public int getCount() {
		return filterList.size();
	}

	// Puts the first filter with the given name at the front of the list.
	public void addLikeFilter(String filterName)
	{
		int pos;

		// Each call inserts at index 0. Likes added in the order Judy then Garbo give [Garbo,
		// Judy, Original, Grace, ...], and getCount goes from 13 to 15. The default entries keep
		// their places after the prepended ones.
		for (pos = 0; pos < originalList.size() && !originalList.get(pos).getName().equals(filterName); pos++)
		{
		}

		filterList.add(0, originalList.get(pos));
	}

	@Override
	public WBRes getRes(int position) {
		return filterList.get(position);
	}
}
