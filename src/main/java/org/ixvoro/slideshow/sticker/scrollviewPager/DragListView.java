/*
 * Lets a ListView row be dragged with one finger and swapped with the rows it passes over. A press
 * that the listener accepts is taken over in onInterceptTouchEvent. startDrag snapshots the row
 * into a bitmap and hides the real row. onTouchEvent then moves the snapshot, asks canExchange and
 * reports swaps, and on release shows the row again. dispatchDraw paints the snapshot above the
 * children. dragPosition is the shared state: INVALID_POSITION means no drag is running.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.ixvoro.slideshow.useless.sticker.IStickerScrollViewPager;

/**
 * List whose rows can be dragged to a new place. A press on a row starts a drag when the
 * DragItemListener allows it (canDrag); the row is drawn under the finger from a picture taken
 * between beforeDrawingCache and afterDrawingCache. Moving over another row asks canExchange, and
 * a yes reports onItemsSwapped (the adapter has moved its data by then).
 */
public class DragListView extends ListView implements IStickerScrollViewPager {

    /**
     * Drag callbacks; the defaults allow every drag and swap.
     */
    public static class DragItemListener {
        /**
         * itemId is the adapter's item id cast to int.
         */
        public void onDragStart(int position, View itemView, int itemId, int x, int y) {
        }

        /**
         * Called before the list relays its rows, so the adapter's data must be reordered inside
         * this call for the new order to show.
         */
        public void onItemsSwapped(int position, int position2, View itemView, View itemView2) {
        }

        public void onDragEnd() {
        }

        public boolean canDrag(View itemView, int x, int y) {
            return true;
        }

        public boolean canExchange(int position, int position2) {
            return true;
        }

        public void beforeDrawingCache(View itemView) {
        }

        /**
         * May return a different bitmap; whatever it returns is what gets drawn under the finger.
         */
        public Bitmap afterDrawingCache(View itemView, Bitmap bitmap) {
            return bitmap;
        }
    }

    private DragItemListener dragItemListener;
    private int dragPosition = INVALID_POSITION;
    /**
     * Snapshot of the dragged row; null when no drag is running, which is also what dispatchDraw
     * tests.
     */
    private Bitmap dragBitmap;
    private float dragTop;
    /**
     * Distance from the row's top to the finger at the press. It keeps the snapshot at the same
     * spot under the finger while moving.
     */
    private float touchOffset;
    private final Paint dragPaint = new Paint();

    public DragListView(Context context) {
        super(context);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragItemListener(DragItemListener listener) {
        this.dragItemListener = listener;
    }

    /**
     * Turns an adapter position into a child index of the visible rows. The result is null when
     * that row is scrolled out of view.
     */
    private View rowAt(int position) {
        return getChildAt(position - getFirstVisiblePosition());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the press decides. Later events of the gesture reach onTouchEvent because this
        // returns true.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && dragItemListener != null) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            int position = pointToPosition(x, y);
            View row = position != INVALID_POSITION ? rowAt(position) : null;
            // Both the visible row and the listener's consent are needed. Otherwise the normal
            // list handling (scroll, click) keeps the gesture.
            if (row != null && dragItemListener.canDrag(row, x, y)) {
                startDrag(position, row, x, y);
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void startDrag(int position, View row, int x, int y) {
        // beforeDrawingCache runs before the row is drawn into the bitmap, so it can change the
        // row's look for the snapshot.
        dragItemListener.beforeDrawingCache(row);
        // The size is at least 1 x 1, because createBitmap rejects zero sizes, as with a row not
        // yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, row.getWidth()), Math.max(1, row.getHeight()), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(bitmap));
        dragBitmap = dragItemListener.afterDrawingCache(row, bitmap);
        dragPosition = position;
        touchOffset = y - row.getTop();
        dragTop = row.getTop();
        // Alpha 200 of 255 makes the snapshot slightly see-through.
        dragPaint.setAlpha(200);
        // Hiding the real row leaves a gap in the list where the dragged row will land.
        row.setVisibility(View.INVISIBLE);
        dragItemListener.onDragStart(position, row, (int) getItemIdAtPosition(position), x, y);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a drag, the list handles touches as usual.
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The snapshot follows the finger's y only; x stays at 0.
                dragTop = ev.getY() - touchOffset;
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (target != INVALID_POSITION && target != dragPosition) {
                    View from = rowAt(dragPosition);
                    View to = rowAt(target);
                    if (dragItemListener.canExchange(dragPosition, target)) {
                        // from and to can be null when a row is off screen; the listener must
                        // accept that.
                        dragItemListener.onItemsSwapped(dragPosition, target, from, to);
                        // The row at the old position is made visible again before layoutChildren,
                        // since after the swap it shows other data.
                        if (from != null) {
                            from.setVisibility(View.VISIBLE);
                        }
                        dragPosition = target;
                        // Rebuilds the rows from the adapter so the swapped order appears at once.
                        // The hidden row then moves to the new position.
                        layoutChildren();
                        View now = rowAt(dragPosition);
                        if (now != null) {
                            now.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release and cancel end the drag the same way. The row is shown again, the state
                // is cleared and onDragEnd is reported.
                View row = rowAt(dragPosition);
                if (row != null) {
                    row.setVisibility(View.VISIBLE);
                }
                dragPosition = INVALID_POSITION;
                dragBitmap = null;
                dragItemListener.onDragEnd();
                invalidate();
                return true;
            default:
                // Other actions, such as a second finger, are consumed while a drag runs.
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the snapshot lies on top of every row.
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, 0, dragTop, dragPaint);
        }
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
}
