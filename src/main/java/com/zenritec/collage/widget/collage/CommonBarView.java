/*
 * Inflates a bar of five tappable items and tags each with a fixed index: reset 0, scale 1, blur
 * 2, gradient 3, shadow 4. Each item's click handler receives this bar and that index, and callers
 * register their OnCommonClickedListener with setOnCommonClickedListener.
 */
package com.zenritec.collage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenritec.collage.R;

public class CommonBarView extends RelativeLayout {
	
	private View resetView, scaleView, blurView, gradientView, shadowView;

	public interface OnCommonClickedListener {
		public void onCommonItemClicked(int type);
	}

	/**
	 * Public and null until setOnCommonClickedListener is called.
	 */
	public OnCommonClickedListener listener;
	
	public CommonBarView(Context context) {
		super(context);
		initViews(context);
	}

	public CommonBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	private void initViews(Context context){
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the template's children become children of this layout, which
		// lets the findViewById calls below locate them; each id must exist in that layout or
		// bindClick dereferences a null view.
		inflater.inflate(R.layout.collage_view_template_common, this, true);

		resetView = findViewById(R.id.item_reset);
		bindClick(resetView, 0);

		scaleView = findViewById(R.id.item_scale);
		bindClick(scaleView, 1);

		blurView = findViewById(R.id.item_blur);
		bindClick(blurView, 2);

		gradientView = findViewById(R.id.item_gradient);
		bindClick(gradientView, 3);

		shadowView = findViewById(R.id.item_shadow);
		bindClick(shadowView, 4);
	}
	
	public void setOnCommonClickedListener(OnCommonClickedListener listener){
		this.listener = listener;
	}

	private void bindClick(View view, int position){
		view.setOnClickListener(new BarItemClickListener(this, position));
	}
}
