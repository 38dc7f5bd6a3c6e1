/*
 * Inflates an adjustment panel with four seek bars (inner, outer, corner and shadow), each driven
 * by its own listener object that receives this view, and a close button handled by
 * AdjustClickListener. The height given to the constructor is applied to the root layout before
 * the bars are wired. Each setter stores its value in the matching field and moves its bar. Scale
 * and rotation go to an optional Slider instead. ADJUST_MODE names the kind of value reported
 * through AdjustListener.
 */
package com.zenritec.collage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.zenritec.collage.R;
import com.zenritec.collage.customseekbar.Slider;
import com.zenritec.collage.resource.background.AdjustItemSource;
import com.zenritec.collage.resource.background.BgItemAdapter;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;

public class ViewTemplateAdjust extends RelativeLayout implements AdapterView.OnItemClickListener{

	private BgItemAdapter adapter;
	private AppCompatSeekBar innerSeek,outerSeek,cornerSeek,shadowSeek;
	/**
	 * Host callback for value changes tagged with an ADJUST_MODE, for the start and end of a drag,
	 * and for a request to close.
	 */
	public interface AdjustListener {
		public void onValueChanged(ADJUST_MODE mode, int value);
		public void onTrackingStart();
		public void onTrackingStop();
		public void onClose();
	}

	public enum ADJUST_MODE {
		OUTER,INNER,CORNER,ROTATION,SHADOW, SCALE,
	}

	int scale = 1;

	int outerValue = 0;

	int innerValue = 0;

	int cornerValue = 0;

	int rotationValue = 0;

	int shadowValue = 0;
	
	private AdjustItemSource resourceManager;
	public AdjustListener listener;

	private Slider slider;
	private boolean ignoreChange = false;
	private final List<String> names = new ArrayList<String>();
	private ADJUST_MODE mode = ADJUST_MODE.OUTER;
	private WBHorizontalListView listView;
	/**
	 * Pixel height applied to the panel root; setAdapter also derives the list item width from it.
	 */
	private int height;

	public ViewTemplateAdjust(Context context, int height) {
		super(context);
		this.height =height;
		initViews(context);
	}

	public ViewTemplateAdjust(Context context, AttributeSet attrs, int height) {
		super(context, attrs);
		this.height =height;

		initViews(context);
	}
	private void initViews(Context context){
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.collage_view_template_adjust, this, true);

		// The existing LayoutParams are changed in place; the cast throws if the root's parent is
		// not a RelativeLayout.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) findViewById(R.id.ly_root).getLayoutParams();
		lp.height = height;
		innerSeek = (AppCompatSeekBar)findViewById(R.id.inner_seek);
		outerSeek = (AppCompatSeekBar)findViewById(R.id.outer_seek);
		cornerSeek = (AppCompatSeekBar)findViewById(R.id.corner_seek);
		shadowSeek = (AppCompatSeekBar)findViewById(R.id.shadow_seek);
		innerSeek.setOnSeekBarChangeListener(new AdjustInnerSeekListener(this));
		outerSeek.setOnSeekBarChangeListener(new AdjustOuterSeekListener(this));
		cornerSeek.setOnSeekBarChangeListener(new AdjustCornerSeekListener(this));
		shadowSeek.setOnSeekBarChangeListener(new AdjustShadowSeekListener(this));
		this.findViewById(R.id.layout_close).setOnClickListener(new AdjustClickListener(this));
	}

	private void setAdapter(Context context) {
		// Two items share the height minus 30dp: with height 300px on a screen where 30dp is 60px,
		// each item is (300 - 60) / 2 = 120px wide. listView is dereferenced directly, so it must
		// already be assigned.
		int itemWidth = (height - ScreenUtils.dip2px(context, 30.0F)) / 2;
		resourceManager = new AdjustItemSource(context);
		adapter = new BgItemAdapter(context, resourceManager, itemWidth);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	public void setCornerValue(int value) {
		ignoreChange = false;
		cornerValue = value;
		cornerSeek.setProgress( value );
	}

	public void setEnable(Boolean enabled) {
		// Does nothing when no slider is attached.
		if (slider != null) slider.setEnabled(enabled);
	}

	public void setInnerValue(int value) {
		ignoreChange = false;
		innerValue = value;
		innerSeek.setProgress( value );
	}

	public void setOuterValue(int value) {
		ignoreChange = false;
		outerValue = value;
		outerSeek.setProgress( value );
	}

	public void setRotationValue(int value) {
		ignoreChange = false;
		rotationValue = outerValue;
		if (slider != null) slider.setValue(value);
	}

	public void setScaleValue(int value) {
		ignoreChange = false;
		// Returns early without a slider; otherwise sets the slider's public fixedValue flag
		// before passing the value.
		if (slider == null) return;
		slider.fixedValue = true;
		slider.setValue(value);
	}

	public void setShadowValue(int value) {
		ignoreChange = false;
		shadowValue = value;
		shadowSeek.setProgress( value );
	}

	/**
	 * Empty body, so taps on list items have no effect here.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}
}
