/*
 * Horizontal filter picker that shows each filter as a thumbnail over a demo image. The
 * constructor reads the comma-separated like list from CacheStore, prepends those filters to a
 * FilterItemAdapter and loads a demo image from assets. The host then swaps in a 130px center crop
 * of its own bitmap, sets the bar height and calls loadFilterAdapter, which builds the
 * FilterAdapter once from those values. Item clicks select the item and report it to the
 * resource-changed listener. release drops the adapters and recycles the adapter's contents.
 */
package camera.best.libfacestickercamera.widget.filterbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import camera.best.libfacestickercamera.R;
import camera.best.libfacestickercamera.filter.adapter.FilterAdapter;
import camera.best.libfacestickercamera.markers.Unlockable;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.instafilter.activity.part.FilterViewScrollSelectorBase;
import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.marker.CacheStore;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.manager.ImageResSource;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;

public class ViewSelectorFilter extends FilterViewScrollSelectorBase implements Unlockable
{
	private Bitmap 	demoBitmap;
	/**
	 * True when demoBitmap is the caller's own bitmap rather than a crop made here; this view must
	 * not recycle it in that case.
	 */
	private boolean demoBitmapShared;
	private int 	barHeight;
	private String likeFilterSetting;
	private int likeCount = 0;


	protected FilterAdapter selectorAdapter;
	FilterItemAdapter filterAdapter;
	private Context context;
	private String[] likeFilters;
	private int pos;

	public ViewSelectorFilter(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		filterAdapter = new FilterItemAdapter(context);

		likeFilters = getLikeFilter();

		if (likeFilters != null && likeFilters.length > 0)
		{
			setLikeFilter(likeFilters);
			// likeCount is the number of entries prepended to the adapter. It is later passed to
			// FilterAdapter together with the raw setting string.
			likeCount = likeFilters.length;
		}

		LayoutInflater mInflater;
		mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.stickercamera_sel_filter, this, true);

		demoBitmap = BitmapLoader.loadFromAssets( getResources(), "filter/img_filter_demo.png" );

		listView = (WBHorizontalListView) findViewById(R.id.horizontalListView2);

		setDataAdapter(filterAdapter);

	}


	// Scales the bitmap so its short side matches the slice size, then cuts out the centered square.
	public static Bitmap cropCenterBitmap(Bitmap src, int sliceWidthAndHeight)
	{
		if (src == null || sliceWidthAndHeight <= 0)
			return null;

		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();


		// Both sides must exceed the slice size; otherwise the input itself is returned, not a
		// copy. For example, 400x300 with slice 130 scales the long side to 400*130/300 = 173 (int
		// division), giving a 173x130 scaled image.
		if( srcWidth > sliceWidthAndHeight && srcHeight > sliceWidthAndHeight )
		{
			int shortSide = Math.min(srcWidth, srcHeight);
			int longSide = Math.max(srcWidth, srcHeight);
			int centerLongSideLength = longSide * sliceWidthAndHeight / shortSide;
			int w;
			int h;
			int startX;
			int startY;
			if( srcWidth > srcHeight )
			{
				w = centerLongSideLength;
				h = sliceWidthAndHeight;
			}
			else
			{
				w = sliceWidthAndHeight;
				h = centerLongSideLength;
			}

			Bitmap centerScaled;
			try
			{
				centerScaled = Bitmap.createScaledBitmap( src, w, h, true );
			}
			catch( Exception e )
			{
				return null;
			}

			// Centers the square on the long axis: for 173x130, startX = 21 and startY = 0, which
			// cuts a 130x130 region.
			startX = (w - sliceWidthAndHeight) / 2;
			startY = (h - sliceWidthAndHeight) / 2;

			Bitmap out;
			// If either the scale step or the crop step throws, the method returns null instead of
			// a bitmap.
			try
			{
				out = Bitmap.createBitmap( centerScaled, startX, startY, sliceWidthAndHeight, sliceWidthAndHeight );
				centerScaled.recycle();
			}
			catch( Exception e )
			{
				return null;
			}

			return out;
		}
		else
			return src;
	}

	private String[] getLikeFilter()
	{
		// Also stores the raw string in likeFilterSetting, which setDataAdapterA later hands to
		// FilterAdapter. An absent or empty value returns null.
		likeFilterSetting = CacheStore.getValue(context.getApplicationContext(), "setting", "filter_like");

		if (likeFilterSetting != null && likeFilterSetting.length() > 0)
		{
			return likeFilterSetting.split(",");
		}
		else
		{
			return null;
		}
	}

	private void setLikeFilter(String[] likeFilters)
	{
		for (int i = 0; i < likeFilters.length; i++)
		{
			filterAdapter.addLikeFilter(likeFilters[i]);
		}
	}

	public void loadFilterAdapter()
	{
		setDataAdapterA(filterAdapter);
	}


	public FilterAdapter getFilterAdapter()
	{
		return selectorAdapter;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long time )
	{
		if( selectorAdapter != null )
		{
			selectorAdapter.selectItem(position);
			WBRes item = (WBRes) selectorAdapter.getItem(position);

			// Reports the item with an empty name and the adapter's full count.
			// onResourceChangedListener must be set before the first click, which FilterBarView
			// does right after loading the adapter.
			onResourceChangedListener.onResourceChanged(item, "", selectorAdapter.getCount(), position);
		}
	}

	public void setDataAdapterA( ImageResSource dataSource )
	{
		// Takes every config from the source and points its source bitmap at demoBitmap, so
		// setSrcBitmap must run first for the thumbnails to use the crop instead of the asset
		// image.
		int count = dataSource.getCount();
		FilterConfig[] configs = new FilterConfig[count];


		for( int i = 0; i < count; i++ )
		{
			configs[i] = (FilterConfig)dataSource.getRes( i );
			configs[i].setSrcBitmap(demoBitmap);
		}

		// The adapter is built only on the first call and captures barHeight, likeFilterSetting
		// and likeCount at that moment; later calls reuse it.
		if( selectorAdapter == null )
			selectorAdapter = new FilterAdapter( getContext(), configs, barHeight, likeFilterSetting, likeCount);

		listView.setAdapter( selectorAdapter );
		listView.setOnItemClickListener( this );
	}


	public void setFilterBarHeight(int height)
	{
		barHeight = height;
	}

	/**
	 * pos is an adapter position, so it counts any liked filters prepended at the front.
	 */
	public void setLikeSelected(int pos)
	{
		if (selectorAdapter != null)
			selectorAdapter.toggleLike(pos);
	}

	public void setPos(int pos)
	{
		this.pos = pos;
	}

	public void setSrcBitmap(Bitmap bitmap)
	{
		// Recycles the previous image only when this view created it; a shared image belongs to
		// the caller.
		if( demoBitmap != null && !demoBitmap.isRecycled() && !demoBitmapShared ) {
			demoBitmap.recycle();
			demoBitmap = null;
		}

		// Crops to a 130x130 square. If either side of the caller's bitmap is 130 or less, the
		// bitmap is kept as it is and marked shared.
		demoBitmap = cropCenterBitmap( bitmap, 130 );
		demoBitmapShared = demoBitmap == bitmap;
	}


	public void release()
	{
		// Drops the references. The list's adapter is detached before the FilterAdapter's contents
		// are recycled.
		if( filterAdapter != null )
			filterAdapter = null;

		if( listView != null )
		{
			listView.setAdapter( null );
			listView = null;
		}

		if( selectorAdapter != null )
			selectorAdapter.recycleAll();

		selectorAdapter = null;
	}
}
