/*
 * A GridView whose items can be reordered by a long press and drag. A touch-down records the
 * touched item, copies its look into dragBitmap and posts longPressRunnable after dragResponseMs;
 * moving off the item or lifting the finger cancels it. Once dragEnabled is set and a floating
 * image has been shown through startDragImage, onTouchEvent takes over. Each move shifts the
 * translucent overlay window, hides the item under the finger, reports the swap to
 * OnDragChangeListener and posts dropRunnable. Lifting the finger shows the item again and removes
 * the overlay.
 */
package org.ixvoro.slideshow.edit.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import org.ixvoro.slideshow.useless.edit.IEditView;

public class DragGridView extends GridView implements IEditView {
	/**
	 * Delay in milliseconds between touch-down and longPressRunnable; it is 1000 unless
	 * setDragResponseMS changes it.
	 */
	private long dragResponseMs = 1000;
	boolean dragEnabled = false;
	int downX;
	int downY;
	int moveX;
	int moveY;
	int dragPosition;

	View touchedView = null;
	Handler handler = new Handler();
	private Runnable longPressRunnable = new DragStartRunnable(this);
	Runnable dropRunnable = new DragScrollRunnable(this);
	Bitmap dragBitmap;
	private ImageView dragImage;
	/**
	 * The raw offsets are screen minus view coordinates of the touch-down point, and the touch
	 * offsets are that point's position inside the touched item; together they place the overlay
	 * over the item.
	 */
	private int rawOffsetX;
	private int rawOffsetY;
	private int touchOffsetX;
	private int touchOffsetY;
	Vibrator vibrator;
	private WindowManager windowManager;
	private WindowManager.LayoutParams dragParams;
	/**
	 * Set on each touch-down to three quarters and one quarter of the grid height, e.g. 600 and
	 * 200 for an 800-pixel grid.
	 */
	int bottomBound;
	int topBound;
	private OnDragChangeListener changeListener;
	private int statusBarHeight;

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// getStatusBarHeight casts the context to Activity, so this view must be built with an
		// Activity context.
		statusBarHeight = getStatusBarHeight(context);
	}

	public void setDragResponseMS(long dragResponseMs) {
		this.dragResponseMs = dragResponseMs;
	}

	public void setOnChangeListener(OnDragChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (changeListener != null) {
				changeListener.onTouchDown();
			}
			this.downX = (int) ev.getX();
			this.downY = (int) ev.getY();
			// A press that hits no item leaves dragPosition at -1 and starts no long-press timer.
			this.dragPosition = pointToPosition(this.downX, this.downY);
			if (this.dragPosition == -1) {
				break;
			}
			// the last adapter item is never dragged
			View view = getChildAt(dragPosition - getFirstVisiblePosition());
			if(view != null) {
				String tag = (String) view.getTag();
				// Item tags must hold their adapter position as a decimal string; the item whose
				// tag equals count - 1 is passed straight to the GridView.
				if(tag != null && Integer.parseInt(tag) == getAdapter().getCount()-1) {
					return super.dispatchTouchEvent(ev);
				}
			}
			handler.postDelayed(longPressRunnable, dragResponseMs);
			this.touchedView = getChildAt(this.dragPosition
					- getFirstVisiblePosition());

			// Offsets are taken once per press: a touch at x 150 in an item whose left is 100
			// gives touchOffsetX 50, and a raw x of 170 gives rawOffsetX 20.
			this.touchOffsetY = (this.downY - this.touchedView.getTop());
			this.touchOffsetX = (this.downX - this.touchedView.getLeft());
			this.rawOffsetY = ((int) (ev.getRawY() - this.downY));
			this.rawOffsetX = ((int) (ev.getRawX() - this.downX));
			this.topBound = (getHeight() / 4);
			this.bottomBound = (3 * getHeight() / 4);
			this.touchedView.setDrawingCacheEnabled(true);
			Bitmap b = this.touchedView.getDrawingCache();
			if ((b != null) && (!b.isRecycled())) {
				// The cache bitmap is copied because destroyDrawingCache below releases it; the
				// previous copy is recycled first, so only one copy is held.
				recycleBitmap(this.dragBitmap);
				this.dragBitmap = Bitmap.createBitmap(b);
			}
			this.touchedView.destroyDrawingCache();
			break;
		case MotionEvent.ACTION_MOVE:
			int moveX = (int) ev.getX();
			int moveY = (int) ev.getY();
			// Leaving the touched item before the delay ends cancels the long press; a null
			// touchedView counts as outside.
			if (!isPointInView(touchedView, moveX, moveY)) {
				handler.removeCallbacks(longPressRunnable);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Lifting the finger cancels both pending runnables, so neither fires after the
			// gesture ends.
			handler.removeCallbacks(longPressRunnable);
			handler.removeCallbacks(dropRunnable);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isPointInView(View view, int x, int y) {
		if (view == null) {
			return false;
		}
		int left = view.getLeft();
		int top = view.getTop();
		if (x >= left && x <= left + view.getWidth() && y >= top
				&& y <= top + view.getHeight()) {
			return true;
		}
		return false;
	}

	@Override
	protected void onDetachedFromWindow() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDetachedFromWindow();
	}

	private void onTouchDown() {
		if (dragImage != null) {
			windowManager.removeView(dragImage);
			dragImage = null;
		}
		recycleBitmap(dragBitmap);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without an active drag and overlay, events get the normal GridView handling, such as
		// scrolling and item clicks.
		if (!this.dragEnabled || this.dragImage == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			this.moveX = (int) (ev.getX());
			this.moveY = (int) (ev.getY());
			onItemSwapped(this.moveX, this.moveY);
			break;
		case MotionEvent.ACTION_UP:
			onDragEnd();
			this.dragEnabled = false;
			break;
		}
		return true;
	}

	private static int getStatusBarHeight(Context context) {
		Rect frame = new Rect();
		((Activity) context).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		// When frame.top is 0, the internal status_bar_height dimension is read by reflection
		// instead; if that fails, 0 is returned.
		if (statusBarHeight == 0) {
			try {
				Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
				Object dimenInstance = dimenClass.newInstance();
				int dimenId = Integer.parseInt(dimenClass
						.getField("status_bar_height").get(dimenInstance)
						.toString());
				statusBarHeight = context.getResources()
						.getDimensionPixelSize(dimenId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	// static entry point for other classes to the private showDragImage
	static void startDragImage(DragGridView view, Bitmap bitmap, int x, int y) {
		view.showDragImage(bitmap, x, y);
	}

	private void showDragImage(Bitmap bitmap, int x, int y) {
		this.dragParams = new WindowManager.LayoutParams();
		this.dragParams.format = PixelFormat.TRANSLUCENT;
		this.dragParams.gravity = Gravity.LEFT | Gravity.TOP;
		// Touch point minus touchOffset plus rawOffset gives the item's screen position, e.g. 150
		// - 50 + 20 = 120, the same rule onItemSwapped uses; the status bar height is also
		// subtracted from y.
		this.dragParams.x = (x - this.touchOffsetX + this.rawOffsetX);
		this.dragParams.y = (y - this.touchOffsetY + this.rawOffsetY - this.statusBarHeight);
		this.dragParams.alpha = 0.55F;
		this.dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		this.dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		this.dragImage = new ImageView(getContext());
		if ((bitmap == null) || (bitmap.isRecycled())) {
			this.dragImage.setImageBitmap(null);
		} else {
			this.dragImage.setImageBitmap(bitmap);
		}
		this.windowManager.addView(this.dragImage, this.dragParams);
	}

	/**
	 * Moves the drag target to the item under (moveX, moveY). Invalid positions, the current
	 * position and the last item (found by its tag) are ignored. Otherwise the new target is
	 * hidden, the old one is shown and the listener gets (old, new), e.g. (2, 4), after which
	 * dragPosition becomes 4.
	 */
	final void updateDragTarget(int moveX, int moveY) {
		int newDragTarget = pointToPosition(moveX, moveY);
		if (newDragTarget != this.dragPosition) {
			if (newDragTarget != AdapterView.INVALID_POSITION) {
				View view = getChildAt(newDragTarget - getFirstVisiblePosition());
				if(view != null) {
					String tag = (String) view.getTag();
					if(tag != null && Integer.parseInt(tag) == getAdapter().getCount()-1) {
						return;
					}
				}
				view = getChildAt(newDragTarget - getFirstVisiblePosition());
				if (view != null) {
					view.setVisibility(View.INVISIBLE);
				}
				view = getChildAt(this.dragPosition - getFirstVisiblePosition());
				if (view != null) {
					view.setVisibility(View.VISIBLE);
				}
				if (changeListener != null) {
					changeListener.onItemSwapped(this.dragPosition,
							newDragTarget);
				}
				this.dragPosition = newDragTarget;
			}
		}
	}

	private void onItemSwapped(int x, int y) {
		this.dragParams.x = (x - this.touchOffsetX + this.rawOffsetX);
		this.dragParams.y = (y - this.touchOffsetY + this.rawOffsetY - this.statusBarHeight);
		this.windowManager.updateViewLayout(this.dragImage, this.dragParams);
		updateDragTarget(x, y);
		this.handler.post(dropRunnable);
	}

	private void recycleBitmap(Bitmap bitmap) {
		if ((bitmap != null) && (!bitmap.isRecycled())) {
			bitmap.recycle();
		}
	}

	/**
	 * If the target item is on screen it is made visible again; if it has scrolled off, the
	 * listener's onDragEnd is called instead. The overlay is removed in both cases.
	 */
	private void onDragEnd() {
		View view = getChildAt(dragPosition - getFirstVisiblePosition());
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		} else {
			if (changeListener != null) {
				changeListener.onDragEnd();
			}
		}
		onTouchDown();
	}

	public interface OnDragChangeListener {
		public void onItemSwapped(int from, int to);
		public void onDragEnd();
		public void onTouchDown();
	}

	@Override
	public void cantWork() {
	}

	@Override
	public void didntWork() {
	}

}
