/*
 * Builds the filter bar. It inflates its layout, sizes the shutter strip and the filter strip from
 * the given total height, and hands the source bitmap and position to the embedded
 * ViewSelectorFilter before that view loads its adapter. Small package-private listener classes
 * handle clicks on the shutter, like and pull-down views and filter changes from the selector.
 * They read and write this view's package-private fields (listener, likeButton, selectedPos,
 * selectorView) and forward events to the FilterBarViewListener the caller sets. Call release when
 * done so the selector frees its adapter.
 */
package camera.best.libfacestickercamera.widget.filterbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import camera.best.libfacestickercamera.R;
import camera.best.libfacestickercamera.markers.Unlockable;

import org.ixvoro.sys.resource.WBRes;

public class FilterBarView extends RelativeLayout implements Unlockable
{
	Context context;

	protected	Bitmap			srcBitmap;

	ViewSelectorFilter selectorView;
	FilterBarViewListener	listener;
	/**
	 * Position of the last selected filter. FilterResourceListener writes it, and
	 * LikeClickListener reads it to know which item to like or unlike.
	 */
	int selectedPos = 0;
	public View.OnClickListener clickListener;
	ImageView likeButton;
	private int pos;
	private int totalHeight;

	public interface FilterBarViewListener
	{
		public void onFilterSelected(WBRes res, String path, int count, int position);
		public void onShutterClick();
		public void onLikeChanged();
		public void onPullDown();
	}

	public FilterBarView(Context context, Bitmap srcBitmap, int position, int totalHeight)
	{
		super( context );
		this.srcBitmap = srcBitmap;
		pos = position;
		this.totalHeight = totalHeight;

		// initView runs last because it reads totalHeight, pos and srcBitmap, which are set just
		// above.
		initView( context );
	}


	public Bitmap getmSrcBitmap()
	{
		return srcBitmap;
	}

	public void setOnFilterBarViewListener(FilterBarViewListener listener)
	{
		this.listener = listener;
	}

	public void setmSrcBitmap(Bitmap bitmap)
	{
		// The bitmap held so far is recycled before the new one is stored, so no other holder may
		// draw the old bitmap after this call.
		if( srcBitmap != null )
		{
			srcBitmap.recycle();
			srcBitmap = null;
		}

		srcBitmap = bitmap;
	}

	private void initView(Context con)
	{
		this.context = con;
		((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_stickercamera_filterbar, this, true);

		FrameLayout shutterLayout = (FrameLayout) findViewById(R.id.camera_shutter_filter_ly);
		LayoutParams tempLayoutParams = (LayoutParams) shutterLayout.getLayoutParams();
		// Heights are fractions of totalHeight: the shutter gets 8/29 and the filter strip 13/29,
		// placed just below it. For example, 580 gives a 160px shutter and a 260px filter strip
		// with a 160px top margin. The product is computed in int, divided as a float and
		// truncated.
		tempLayoutParams.height = (int) (totalHeight * 8 / 29f);
		shutterLayout.setLayoutParams(tempLayoutParams);

		FrameLayout filterLayout = (FrameLayout) findViewById(R.id.layout_filter_container);
		tempLayoutParams = (LayoutParams) filterLayout.getLayoutParams();
		tempLayoutParams.height = (int) (totalHeight * 13 / 29f);
		tempLayoutParams.topMargin = (int) (totalHeight * 8 / 29f);
		filterLayout.setLayoutParams(tempLayoutParams);

		if (selectorView != null)
			selectorView.release();
		selectorView = null;
		selectorView = (ViewSelectorFilter) findViewById(R.id.viewSelectorFilter);
		selectorView.getLayoutParams().height = (int) (totalHeight * 13 / 29f);
		// The selector needs its bitmap, bar height and position before loadFilterAdapter, which
		// builds its adapter only once from those values.
		selectorView.setSrcBitmap(srcBitmap);
		selectorView.setFilterBarHeight((int) (totalHeight * 13 / 29f));
		selectorView.setPos(pos);
		selectorView.loadFilterAdapter();
		selectorView.setWBOnResourceChangedListener(new FilterResourceListener(this));
		findViewById(R.id.camera_shutter_filter_img).setOnClickListener(new ShutterClickListener(this));
		likeButton = (ImageView) findViewById(R.id.camera_like_filter_img);
		likeButton.setOnClickListener(new LikeClickListener(this));
		findViewById(R.id.camera_pull_down_ly).setOnClickListener(new PullDownClickListener(this));
		// Stays hidden until FilterResourceListener shows it on the first filter change.
		likeButton.setVisibility(View.INVISIBLE);
	}

	public void release()
	{
		if( selectorView != null )
			selectorView.release();

		selectorView = null;
	}
}
