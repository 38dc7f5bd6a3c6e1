/*
 * Draws one outlined circle per page of the bound ViewPager, spaced three radii apart, plus one
 * filled circle placed between them by page index and scroll fraction. The indicator registers
 * itself as the pager's page-change listener in setViewPager. The scroll callbacks store
 * currentPage and pageOffset and invalidate, and onDraw reads them. Callbacks are then passed on
 * to the listener given by setOnPageChangeListener. onMeasure asks for room for every page, so
 * layout is requested again whenever the pager or its page count changes.
 */
package org.ixvoro.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of a ViewPager; the dot of the current page is filled and slides
 * along while the pages scroll.
 */
public class CirclePageIndicator extends View implements PageIndicator {

	private final Paint pageFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Circle radius in pixels. The constructor sets three density-independent units, and both the
	 * dot spacing and the measured size scale with it.
	 */
	private float radius;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	/**
	 * currentPage and pageOffset are written by the page callbacks and by setCurrentItem, and read
	 * only in onDraw.
	 */
	private int currentPage;
	private float pageOffset;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		radius = 3 * density;
		pageFillPaint.setStyle(Paint.Style.FILL);
		// Fully transparent, so onDraw skips the per-page fill until setPageColor gives it some
		// alpha.
		pageFillPaint.setColor(0x00000000);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(0xFFDDDDDD);
		strokePaint.setStrokeWidth(density);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(0xFFFFFFFF);
	}

	public void setRadius(float radius) {
		this.radius = radius;
		invalidate();
	}

	public void setFillColor(int color) {
		fillPaint.setColor(color);
		invalidate();
	}

	public void setPageColor(int color) {
		pageFillPaint.setColor(color);
		invalidate();
	}

	public void setStrokeColor(int color) {
		strokePaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
		// Each circle takes two radii and each gap between circles one radius. With 5 pages and
		// radius 6 this is padding + 60 + 24 + 1 = padding + 85, truncated to int.
		int wanted = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * radius + 1);
		// One circle's diameter plus the stroke width, so the outline is not cut off at the top
		// and bottom.
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + strokePaint.getStrokeWidth() + 1);
		setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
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
		// A page index past the end, for example after pages were removed, is moved to the last
		// page through setCurrentItem, which invalidates; nothing is drawn on this pass.
		if (currentPage >= count) {
			setCurrentItem(count - 1);
			return;
		}
		// Centres lie three radii apart and the row of centres is centred in the view. Width 100,
		// 5 pages and radius 6 give step 18 and span 72, so the centres are at 14, 32, 50, 68 and
		// 86.
		float step = radius * 3;
		float totalWidth = (count - 1) * step;
		float left = (getWidth() - totalWidth) / 2f;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			float cx = left + i * step;
			if (pageFillPaint.getAlpha() > 0) {
				canvas.drawCircle(cx, cy, radius, pageFillPaint);
			}
			canvas.drawCircle(cx, cy, radius, strokePaint);
		}
		// The filled circle moves with the scroll fraction. Page 1 with offset 0.5 lands at 14 +
		// 1.5 × 18 = 41, halfway between the second and third centres.
		canvas.drawCircle(left + (currentPage + pageOffset) * step, cy, radius, fillPaint);
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Binding the same pager again would otherwise add this listener a second time.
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
		// The width depends on the page count, so measuring must run again.
		requestLayout();
		invalidate();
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
		// The offset is cleared so the filled circle sits exactly on the chosen page.
		currentPage = item;
		pageOffset = 0;
		invalidate();
	}

	@Override
	public void notifyDataSetChanged() {
		// The page count may have changed, and the measured width with it.
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// position is the page at the left edge and positionOffset the fraction, from 0 to under
		// 1, scrolled toward the next page.
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
		// Forwarding happens after the indicator's own state is updated, so the listener sees a
		// consistent indicator.
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		pageOffset = 0;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}
}
