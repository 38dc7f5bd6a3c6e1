/*
 * Inflates a shadow panel with two seek bars, one for shadow colour and one for shadow amount, and
 * forwards changes to an OnShadowChangeListener as mode 1 (colour) or 2 (amount). Setters move the
 * bars from code. The shared tracking flag keeps such changes from being reported until a touch
 * has started on either bar. A separate resize area gets its own click handler.
 */
package com.zenritec.collage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.zenritec.collage.R;

public class ViewShadowBar extends RelativeLayout {
	
	static String TAG = "ViewShadowBarView";

	int mode = 0x01;
	/**
	 * shadowColor and shadowValue mirror the last value set from code or reported from a drag.
	 */
	int shadowColor = 0;
	int shadowValue = 10;

	private View resizeView;
	private SeekBar colorSeekBar, valueSeekBar;
	public interface OnShadowChangeListener {
		void onShadowChanged(int mode, int value);
	}
	public OnShadowChangeListener listener;
	/**
	 * Shared by both bars' listeners; set true on the first touch of either bar and not reset when
	 * the touch stops.
	 */
	private boolean tracking = false;

	public ViewShadowBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
    /**
     * Only the amount bar changes; the colour bar keeps its enabled state.
     */
    public void setEnable(Boolean enabled) {
    	valueSeekBar.setEnabled(enabled);
    }

    public void setOnSeekBarChangeListener(OnShadowChangeListener l) {
    	listener = l;
    }

	public void setShadowColorValue(int value) {
		shadowColor = value;
		// setProgress fires onProgressChanged, so once tracking is true this call is reported to
		// the listener just like a drag.
		colorSeekBar.setProgress(value);
	}

	public void setShadowValue(int value) {
		shadowValue = value;
		valueSeekBar.setProgress(value);
	}
	
	private void initViews(Context context){
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.collage_view_shadow_bar, this, true);

		resizeView = findViewById(R.id.layout_resize);
		resizeView.setOnClickListener(new ShadowBarClickListener(this));

		colorSeekBar = (SeekBar) findViewById(R.id.seekbarcolor);
		// Each bar gets its own listener instance, but the handler picks the bar by identity, so
		// either instance routes correctly.
		colorSeekBar.setOnSeekBarChangeListener(new ShadowSeekBarListener());

		valueSeekBar = (SeekBar) findViewById(R.id.seekbarvalue);
		valueSeekBar.setOnSeekBarChangeListener(new ShadowSeekBarListener());

	}

	class ShadowSeekBarListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
			
			// only user drags (after a touch started) are reported
			if (listener != null && tracking) {
				// The mode tells the bars apart: dragging the amount bar to 35 calls
				// onShadowChanged(2, 35) and then stores 35 in shadowValue.
				if (seekBar == colorSeekBar) {
					listener.onShadowChanged(1, value);
					shadowColor = value;
				} else if (seekBar == valueSeekBar) {
					listener.onShadowChanged(2, value);
					shadowValue = value;
				}
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			tracking = true;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
	}
}
