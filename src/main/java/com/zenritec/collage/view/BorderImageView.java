/*
 * Image view that can draw a stroked rectangle over its image, by default a grey stroke 2 pixels
 * wide. setShowBorder only switches the flag. onDraw reads the flag after drawing the image, so a
 * change shows on the next redraw.
 */
package com.zenritec.collage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BorderImageView  extends AppCompatImageView {

	 
	public BorderImageView(Context context) {
		super(context);
	}

	int strokeColor = Color.GRAY;
	float strokeWidth = 2;
	
	Paint paint = new Paint();
	RectF borderRect = new RectF();

	boolean showBorder = false;
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(showBorder){
			int w = this.getWidth();
			int h = this.getHeight();
			borderRect.left = 0;
			borderRect.top = 0;
			// The right and bottom edges are pulled in by the stroke width: a 100×80 view with
			// stroke 2 gets a rectangle from (0,0) to (98,78).
			borderRect.right = w - strokeWidth;
			borderRect.bottom = h - strokeWidth;
			paint.setColor(strokeColor);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			canvas.drawRect(borderRect, paint);
		}
	}
	
	public void setShowBorder(boolean show){
		this.showBorder = show;
	}

	public BorderImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BorderImageView(Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
	}

}
