/*
 * Lays out adapter views side by side and scrolls them horizontally through one offset, offsetX,
 * the number of content pixels hidden left of the view. Every change (drag, fling, scrollToX, new
 * data) only updates offsetX or a flag and asks for a layout. onLayout then clamps the offset,
 * moves children that left the view into a recycle queue, fetches new children from the adapter
 * with those views, and places them in a row. A running Scroller keeps layouts coming through
 * computeScroll, and the package-private on* methods take the moves and taps.
 */
package org.ixvoro.sys.resource.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that shows the views of its adapter in one row and scrolls sideways by dragging, flinging
 * or scrollToX. Only the views that are on screen are attached; the others are reused. A tap on
 * an item goes to the OnItemClickListener, a long press to the OnItemLongClickListener.
 */
public class WBHorizontalListView extends AdapterView<ListAdapter> {

    protected ListAdapter adapter;
    /** Adapter position of the first attached child. */
    private int firstPosition = 0;
    /** Content x of the first attached child. */
    private int firstItemStart = 0;
    /** How far the content is scrolled, in pixels. */
    protected int offsetX = 0;
    /** Largest offsetX; known once the last item was laid out. */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Set when the data changed; the next layout rebuilds the children but keeps offsetX.
     */
    private boolean dataChanged = false;
    /** True while the scroller drives offsetX. */
    private boolean scrolling = false;
    protected Scroller scroller;
    private GestureDetector gestureDetector;
    /**
     * Detached views waiting to be handed back to the adapter as convertView.
     */
    private final Queue<View> recycledViews = new LinkedList<>();
    private final DataSetObserver dataObserver = new ListDataObserver(this);

    public WBHorizontalListView(Context context) {
        super(context);
        init(context);
    }

    public WBHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WBHorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new ListGestureListener(this));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter stops reporting to this list. The offset, scroll and children are then
        // reset, and the recycle queue is emptied so the new adapter is never handed views made by
        // the old one.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        offsetX = 0;
        scroller.forceFinished(true);
        scrolling = false;
        resetList();
        recycledViews.clear();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls so that the item at the position is the first one shown.
     */
    @Override
    public void setSelection(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        // Sums the widths of the items before position, measuring each one through the adapter:
        // widths 100, 120 and 80 with position 2 give x = 220. Layout clamps the result at the end
        // of the content.
        int x = 0;
        for (int i = 0; i < position; i++) {
            x += measureItem(i);
        }
        scrollToX(x);
    }

    /**
     * Scrolls smoothly until x pixels of the content are left of the view (clamped to the
     * content).
     */
    public void scrollToX(int x) {
        scroller.forceFinished(true);
        // The distance is measured from the current offset, so any running scroll is stopped
        // first. A negative x becomes 0, and layout clamps the far end through maxX.
        scroller.startScroll(offsetX, 0, Math.max(0, x) - offsetX, 0);
        // onLayout reads the scroller's position while this is true.
        scrolling = true;
        requestLayout();
    }

    public void scrollToOffset(int x) {
        scrollToX(x);
    }

    void onDataChanged() {
        // Only sets the flag; the list is rebuilt in onLayout.
        dataChanged = true;
        requestLayout();
    }

    void onDataInvalidated() {
        // Unlike onDataChanged, this also returns the content to its start.
        offsetX = 0;
        resetList();
        requestLayout();
    }

    private void resetList() {
        // Always removes index 0 until no child is left, recycling each one. maxX becomes unknown
        // again, so the end must be found by laying out the last item.
        while (getChildCount() > 0) {
            View child = getChildAt(0);
            removeViewInLayout(child);
            recycledViews.offer(child);
        }
        firstPosition = 0;
        firstItemStart = 0;
        maxX = Integer.MAX_VALUE;
    }

    private int measureItem(int position) {
        // Borrows a recycled view, measures it and puts it back at the end of the queue, so
        // nothing is attached.
        View view = adapter.getView(position, recycledViews.poll(), this);
        measureChild(view);
        recycledViews.offer(view);
        return view.getMeasuredWidth();
    }

    private void measureChild(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // A positive layout size is used exactly. MATCH_PARENT and WRAP_CONTENT are both negative,
        // so they give an unlimited width and a height of at most the list's height.
        int widthSpec = lp != null && lp.width > 0
                ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST);
        child.measure(widthSpec, heightSpec);
    }

    private View addItem(int position, int index) {
        View view = adapter.getView(position, recycledViews.poll(), this);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // Views without params default to their content's width and the list's height.
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // Index -1 appends and 0 prepends; the last argument keeps the add from requesting another
        // layout while one is running.
        addViewInLayout(view, index, lp, true);
        measureChild(view);
        return view;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            dataChanged = false;
            resetList();
        }
        // Takes the scroller's current x. scrolling stays true until the scroller finishes, so
        // computeScroll keeps asking for layouts.
        if (scrolling) {
            offsetX = scroller.getCurrX();
            scrolling = !scroller.isFinished();
        }
        fillAndPlace();
        // the end of the content was first seen in this pass: place the items again within it
        if (offsetX > maxX) {
            // For example, a fling brings offsetX to 5000 while maxX is still Integer.MAX_VALUE;
            // the first pass finds maxX = 1200, and this pass clamps the offset to 1200 and fills
            // again.
            fillAndPlace();
        }
    }

    /**
     * Clamps offsetX, drops the children that left the view, adds the ones that came in and lays
     * them out in a row.
     */
    private void fillAndPlace() {
        // Clamping at either edge also stops the scroller, so a fling ends at the edge.
        if (offsetX < 0) {
            offsetX = 0;
            scroller.forceFinished(true);
            scrolling = false;
        }
        if (offsetX > maxX) {
            offsetX = maxX;
            scroller.forceFinished(true);
            scrolling = false;
        }
        int width = getWidth();
        // children that left the view on the left
        while (getChildCount() > 1) {
            View first = getChildAt(0);
            // A child is dropped when its right edge is at or left of 0, and at least one child
            // always stays. With firstItemStart 0, width 100 and offsetX 150, the edge is at -50,
            // so the child goes and firstItemStart becomes 100.
            if (firstItemStart + first.getMeasuredWidth() - offsetX > 0) {
                break;
            }
            firstItemStart += first.getMeasuredWidth();
            firstPosition++;
            removeViewInLayout(first);
            recycledViews.offer(first);
        }
        // children that left the view on the right
        int end = firstItemStart - offsetX;
        // After this loop, end is the screen x of the last child's right edge.
        for (int i = 0; i < getChildCount(); i++) {
            end += getChildAt(i).getMeasuredWidth();
        }
        while (getChildCount() > 1) {
            View last = getChildAt(getChildCount() - 1);
            // A child is dropped when its left edge is at or past the view's width.
            if (end - last.getMeasuredWidth() < width) {
                break;
            }
            end -= last.getMeasuredWidth();
            removeViewInLayout(last);
            recycledViews.offer(last);
        }
        // fill to the right
        int next = firstPosition + getChildCount();
        int count = adapter.getCount();
        // Appends until the row reaches the right side or the adapter runs out of items.
        while (end < width && next < count) {
            end += addItem(next, -1).getMeasuredWidth();
            next++;
        }
        // The last item is attached once next reaches count, and end + offsetX is then the content
        // width. So 1000 pixels of content in a 400-pixel view give maxX = 600, and content
        // narrower than the view gives 0.
        if (next >= count) {
            maxX = Math.max(0, end + offsetX - width);
        }
        // fill to the left
        while (firstItemStart - offsetX > 0 && firstPosition > 0) {
            // Prepends while the first child's left edge is still right of 0, as happens after
            // scrolling back.
            View view = addItem(firstPosition - 1, 0);
            firstPosition--;
            firstItemStart -= view.getMeasuredWidth();
        }
        int x = firstItemStart - offsetX;
        int height = getHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Centres each child vertically, with its top at 0 when it is taller than the list.
            int childTop = Math.max(0, (height - child.getMeasuredHeight()) / 2);
            child.layout(x, childTop, x + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public void computeScroll() {
        // True while the scroller runs; each frame asks for a layout, which moves the row to the
        // scroller's new x.
        if (scroller.computeScrollOffset()) {
            requestLayout();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first, and then the gesture detector always gets it as well, so
        // touches over a child that handles them still reach the list's gesture handling.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    boolean onDown() {
        // A touch stops any running scroll or fling where it is.
        scroller.forceFinished(true);
        scrolling = false;
        return true;
    }

    boolean onScrollBy(float distanceX) {
        // A positive distance moves the content left and shows later items; the next layout clamps
        // the range.
        offsetX += (int) distanceX;
        requestLayout();
        return true;
    }

    boolean onFling(float velocityX) {
        // The velocity is negated so that a leftward fling, which has a negative velocity, raises
        // offsetX. The range is 0 to maxX, which may still be Integer.MAX_VALUE before the end is
        // known; layout clamps it then.
        scroller.fling(offsetX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        scrolling = true;
        requestLayout();
        return true;
    }

    /**
     * Index of the attached child under x, y, or -1.
     */
    int childIndexAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Bounds are in this view's coordinates, with the right and bottom edges excluded.
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    boolean onTap(float x, float y) {
        int index = childIndexAt(x, y);
        if (index < 0 || adapter == null) {
            return false;
        }
        // Children are attached in adapter order from firstPosition, so index 2 with firstPosition
        // 7 is item 9.
        int position = firstPosition + index;
        View child = getChildAt(index);
        // The click sound plays even with no listener. True is returned only when a listener took
        // the tap.
        playSoundEffect(android.view.SoundEffectConstants.CLICK);
        OnItemClickListener listener = getOnItemClickListener();
        if (listener != null) {
            listener.onItemClick(this, child, position, adapter.getItemId(position));
            return true;
        }
        return false;
    }

    void onLongTap(float x, float y) {
        int index = childIndexAt(x, y);
        if (index < 0 || adapter == null) {
            return;
        }
        int position = firstPosition + index;
        OnItemLongClickListener listener = getOnItemLongClickListener();
        if (listener != null) {
            // The listener's return value is not used.
            listener.onItemLongClick(this, getChildAt(index), position, adapter.getItemId(position));
        }
    }
}
