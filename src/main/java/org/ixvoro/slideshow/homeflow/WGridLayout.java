/*
 * GridLayout that adds only a stored item click listener, whose interface has no methods, and
 * empty IHomeFlow methods; layout behavior is GridLayout's own.
 */
package org.ixvoro.slideshow.homeflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

import org.ixvoro.slideshow.useless.IHomeFlow;

public class WGridLayout extends GridLayout implements IHomeFlow {
	private ItemClickListener listener = null;

	public WGridLayout(Context context) {
		super(context);
	}

	public WGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WGridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only stores the listener; nothing in this class calls it.
	 */
	public void setOnItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 
	 * Description: 条目点击监听类.
	 * 
	 */
	public interface ItemClickListener {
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
