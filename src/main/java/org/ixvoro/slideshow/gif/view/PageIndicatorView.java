/*
 * Horizontal row of page indicator dots, centered, with one dot per page. setPageCount rebuilds
 * the dots and turns on the first; setSelectedPage then turns on only the dot at the given index.
 * Dot size and margin start as dp values and are converted to pixels once at construction.
 */
package org.ixvoro.slideshow.gif.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import beauty.musicvideo.collagemaker.videoshow.R;

import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.useless.ISlideShowGifView;

/**
 * 
 * Description: GIF页面指示, View横向放的指示点
 * 
 */
public class PageIndicatorView extends LinearLayout implements ISlideShowGifView {
	/**
	 * Kept so setPageCount can create dot views outside the constructor.
	 */
	private Context context = null;
	private List<View> indicators = null;
	/**
	 * Holds dp only until initialize converts it to pixels; after that it is in pixels.
	 */
	private int indicatorSize = 5; // 默认单位是dp
	private int indicatorMargin = 5; // 默认单位是dp

	public PageIndicatorView(Context context) {
		this(context, null);
	}

	public PageIndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	private void initialize(Context context) {
		this.context = context;
		setGravity(Gravity.CENTER);
		setOrientation(HORIZONTAL);

		// Converted once, so calling initialize again would convert already converted pixels a
		// second time.
		indicatorSize = ScreenUtils.dip2px(context, indicatorSize);
		indicatorMargin = ScreenUtils.dip2px(context, indicatorMargin);
	}

	/**
	 * Calling it again drops the old dots first, so the count shown always equals the last
	 * pageCount; with zero pages the row is left empty.
	 */
	public void setPageCount(int pageCount) {
		if (this.indicators == null) {
			this.indicators = new ArrayList<>();
		} else {
			this.indicators.clear();
			this.removeAllViews();
		}

		// One LayoutParams object is shared by every dot; each dot is a square of indicatorSize
		// with indicatorMargin on all four sides.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);

		lp.setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin);

		for (int i = 0; i < pageCount; i++) {
			View view = new View(this.context);

			view.setBackgroundResource(R.drawable.bkg_gift_pager_indicator_off);
			addView(view, lp);
			indicators.add(view);
		}

		// The first dot starts selected, matching page 0.
		if (this.indicators.size() > 0) {
			this.indicators.get(0).setBackgroundResource(R.drawable.bkg_gift_pager_indicator_on);
		}
	}

	/**
	 * An index outside 0 to count - 1 turns all dots off.
	 */
	public void setSelectedPage(int index) {
		for (int i = 0; i < this.indicators.size(); i++) {
			if (i == index) {
				this.indicators.get(i).setBackgroundResource(R.drawable.bkg_gift_pager_indicator_on);
			} else {
				this.indicators.get(i).setBackgroundResource(R.drawable.bkg_gift_pager_indicator_off);
			}
		}
	}

	@Override
	public void prepareGifView() {

	}

	@Override
	public void startGifView() {

	}

	@Override
	public void releaseGifView() {

	}
}
