/*
 * Horizontal scroll view that creates its own horizontal LinearLayout as its single child. Callers
 * add items to that layout through getLinearLayout rather than to the scroll view itself.
 * Construction sets 7.5 dp padding on both sides and hides the horizontal scroll bar.
 */
package org.ixvoro.slideshow.homeflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.slideshow.useless.IHomeFlow;

public class WHorizontalScrollView extends HorizontalScrollView implements IHomeFlow {
	private LinearLayout contentLayout = null;
	private ItemClickListener listener = null;

	public WHorizontalScrollView(Context context) {
		super(context);

		// Each constructor calls initialize, so the inner layout exists before any caller can
		// reach it.
		initialize(context);
	}

	public WHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initialize(context);
	}

	private void initialize(Context context) {
		this.contentLayout = new LinearLayout(context);
		this.contentLayout.setOrientation(LinearLayout.HORIZONTAL);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

		this.contentLayout.setLayoutParams(lp);
		this.contentLayout.setPadding(ScreenUtils.dip2px(context, 7.5f), 0, ScreenUtils.dip2px(context, 7.5f), 0);
		// A HorizontalScrollView can hold only one direct child, so items go into this layout and
		// adding another view to the scroll view itself would throw.
		addView(this.contentLayout);

		setHorizontalScrollBarEnabled(false);
	}

	public void setOnItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}

	public interface ItemClickListener {
	}

	/**
	 * Returns the inner layout that holds the items, the one view scrolled inside this container.
	 */
	public LinearLayout getLinearLayout() {
		return this.contentLayout;
	}

	@Override
	public void ihfa() {

	}

	@Override
	public void ihfb() {

	}

	@Override
	public void ihfc() {

	}
}
