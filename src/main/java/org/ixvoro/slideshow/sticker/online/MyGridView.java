/*
 * GridView whose measure pass gives it as much height as its rows need, so it does not scroll
 * within its own bounds.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import org.ixvoro.slideshow.useless.sticker.IStickerOnline;

public class MyGridView extends GridView implements IStickerOnline {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * The size is shifted right by two because a MeasureSpec keeps its mode in the top two bits,
     * and Integer.MAX_VALUE itself would spill into them.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Let the grid take its full content height
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

	@Override
	public void isa() {
	}

	@Override
	public void isb() {
	}

	@Override
	public void isc() {
	}

	@Override
	public void isoa() {
	}

	@Override
	public void isob() {
	}

	@Override
	public void isoc() {
	}
}
