/*
 * Inflates a sticker selector layout and adds two Sticker2IconItemView children to its container.
 * The two children have equal layout weight. It then gives the container a minimum width of 100
 * dp. It keeps no selection state and registers no listeners.
 */
package org.valvanix.libsticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baiwang.libsticker.R;

import org.ixvoro.sys.marker.ScreenUtils;
import org.valvanix.libsticker.sticker2.Sticker2IconItemView;

public class StickerLibChooseView2 extends FrameLayout implements StickerChooser {

	private LinearLayout container;

	public StickerLibChooseView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}


	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.b_view_selector_sticker, this, true);

		container = (LinearLayout) findViewById(R.id.ly_container);
		Sticker2IconItemView sticker2IconItemView = new Sticker2IconItemView(getContext());
		// Weight 1 on both children splits the container's spare space evenly between them, and
		// MATCH_PARENT is requested for both dimensions.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		container.addView(sticker2IconItemView, layoutParams);
		Sticker2IconItemView sticker2IconItemView1 = new Sticker2IconItemView(getContext());
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		container.addView(sticker2IconItemView1, layoutParams1);

		// The 100 dp minimum is converted to pixels for the screen's density before it is set.
		container.setMinimumWidth(ScreenUtils.dip2px(getContext(), 100.0F));


	}

	public void getOther() {
	}

	/**
	 * Returns null, not this view.
	 */
	public StickerChooser getSelf() {
		return null;
	}
}
