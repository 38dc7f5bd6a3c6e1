/*
 * Draws a bar one page wide whose left edge is placed at the current page plus the scroll
 * fraction. The view registers itself as the pager's page-change listener. The state, scroll and
 * selection callbacks update scrollState, currentPage and positionOffset, which onDraw reads. When
 * fading is on, movement cancels fadeRunnable and restores full paint alpha. A settled scroll that
 * is not a drag posts the fade after fadeDelay. Callbacks are forwarded to the listener set with
 * setOnPageChangeListener.
 */
package org.ixvoro.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A line under the current page of a ViewPager that follows the scrolling; when fading is on it
 * fades out fadeDelay ms after the pages stop and comes back when they move.
 */
public class UnderlinePageIndicator extends View implements PageIndicator {

	private static final int FADE_FRAME_MS = 30;

	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	boolean fades = true;
	int fadeDelay = 300;
	int fadeLength = 400;
	/**
	 * Derived from fadeLength by updateFadeBy and kept in step with it by setFadeLength.
	 */
	int fadeBy;

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	/**
	 * The last state reported by the pager; onPageScrolled and onPageSelected branch on it.
	 */
	private int scrollState;
	private int currentPage;
	private float positionOffset;

	final Runnable fadeRunnable = new FadeOutRunnable(this);

	public UnderlinePageIndicator(Context context) {
		this(context, null);
	}

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF33B5E5);
		updateFadeBy();
	}

	private void updateFadeBy() {
		// Splits 0xFF into fadeLength / FADE_FRAME_MS steps: the defaults give 400 / 30 = 13 steps
		// and 255 / 13 = 19. Below 30 ms the divisor is held at 1, which avoids division by zero
		// and makes fadeBy the full 255.
		fadeBy = 0xFF / Math.max(1, fadeLength / FADE_FRAME_MS);
	}

	public void setFades(boolean fades) {
		if (fades != this.fades) {
			this.fades = fades;
			if (fades) {
				// Turning fading on starts the fade-out at once. Turning it off cancels any
				// pending fade and shows the bar at full alpha.
				post(fadeRunnable);
			} else {
				removeCallbacks(fadeRunnable);
				paint.setAlpha(0xFF);
				invalidate();
			}
		}
	}

	public void setFadeDelay(int fadeDelay) {
		// Read only when a fade is next posted from onPageScrolled; a fade already scheduled keeps
		// its old delay.
		this.fadeDelay = fadeDelay;
	}

	public void setFadeLength(int fadeLength) {
		this.fadeLength = fadeLength;
		updateFadeBy();
	}

	public void setSelectedColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		// An index past the end is moved to the last page through setCurrentItem; this pass draws
		// nothing.
		if (currentPage >= count) {
			setCurrentItem(count - 1);
			return;
		}
		int left = getPaddingLeft();
		// The inner width is split evenly among the pages. With 300 pixels, no padding and 3
		// pages, each page is 100 wide, so page 1 with offset 0.25 draws from 125 to 225.
		float pageWidth = (getWidth() - left - getPaddingRight()) / (float) count;
		float lineLeft = left + pageWidth * (currentPage + positionOffset);
		canvas.drawRect(lineLeft, getPaddingTop(), lineLeft + pageWidth, getHeight() - getPaddingBottom(), paint);
	}

	@Override
	public void setViewPager(ViewPager view) {
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		viewPager = view;
		viewPager.addOnPageChangeListener(this);
		// No layout request is needed: onMeasure is not overridden here, so the size does not
		// depend on the page count.
		invalidate();
		post(new DeferredPostRunnable(this));
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	@Override
	public void notifyDataSetChanged() {
		// Only a redraw is needed, because onDraw computes the bar width from the current page
		// count.
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		this.positionOffset = positionOffset;
		if (fades) {
			// A non-zero pixel offset means the pages are moving, so the pending fade is cancelled
			// and the bar is shown fully.
			if (positionOffsetPixels > 0) {
				removeCallbacks(fadeRunnable);
				paint.setAlpha(0xFF);
			} else if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
				// At offset zero the pager rests on a page. Unless the user is still dragging, the
				// fade is scheduled fadeDelay ms later.
				postDelayed(fadeRunnable, fadeDelay);
			}
		}
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// While a scroll is under way, onPageScrolled already tracks the position. Only a
		// selection made at rest is applied here, and its fade starts at once instead of after
		// fadeDelay.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			positionOffset = 0;
			invalidate();
			fadeRunnable.run();
		}
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}
}
