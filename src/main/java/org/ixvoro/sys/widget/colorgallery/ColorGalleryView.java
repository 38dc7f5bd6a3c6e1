/*
 * Draws the palette's colours as a row of equal rectangles, shifted left by a scroll offset, with
 * a small triangle under the selected one. The dp sizes given to setup become pixels that
 * measuring, drawing and hit-testing all share, so all three agree that item i starts i *
 * (itemWidth + spacing) after the left padding. A touch either drags the offset, which clampScroll
 * keeps inside the content, or, if the finger stayed within the touch slop, selects the tapped
 * colour and passes it to the listener. setPointTo selects and centres a colour from code without
 * calling the listener.
 */
package org.ixvoro.sys.widget.colorgallery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.ixvoro.sys.callback.listeners.IntCallback;
import org.ixvoro.sys.color.ColorPalette;

/**
 * A strip of the ColorPalette's colours that scrolls sideways. Tapping a colour points at it and
 * hands the colour to the listener; a small pointer under the strip marks the chosen one.
 */
public class ColorGalleryView extends View {

    private float itemWidth;
    private float itemHeight;
    private float spacing;
    private boolean pointerVisible = true;
    /**
     * -1 means nothing is selected, and onDraw then draws no pointer.
     */
    private int selectedIndex = -1;
    /**
     * Pixels of content scrolled past the left edge; every change after construction goes through
     * clampScroll.
     */
    private float scrollOffset = 0;
    /**
     * downX is the press position, used only to test the slop; lastX is the previous event's x, so
     * each move scrolls by its own delta rather than by the total since the press.
     */
    private float downX;
    private float lastX;
    private boolean dragging;
    private final int touchSlop;
    private IntCallback listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path pointerPath = new Path();

    public ColorGalleryView(Context context) {
        this(context, null);
    }

    public ColorGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // System touch slop in pixels; a finger must travel farther than this before a press
        // becomes a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pointerPaint.setColor(0xFFFFFFFF);
        // Runs after super so getResources works in dp(); the defaults are 10 by 40 dp items with
        // no gap and the pointer on.
        setup(10, 40, 0, true);
    }

    private float dp(float value) {
        // For example, 10 dp at density 2.0 gives 20 px.
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * Size of each colour (width and height in dp), the gap between colours in dp, and whether the
     * pointer shows.
     */
    public void setup(int itemWidthDp, int itemHeightDp, int spacingDp, boolean showPointer) {
        this.itemWidth = dp(itemWidthDp);
        this.itemHeight = dp(itemHeightDp);
        this.spacing = dp(spacingDp);
        this.pointerVisible = showPointer;
        // The measured size depends on these sizes, so a new layout pass is needed, not only a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void setupGallery(int itemWidthDp, int itemHeightDp, int spacingDp, boolean showPointer) {
        setup(itemWidthDp, itemHeightDp, spacingDp, showPointer);
    }

    public void setListener(IntCallback listener) {
        this.listener = listener;
    }

    public void setGalleryPointerViewVisibility(boolean visible) {
        this.pointerVisible = visible;
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Points at the colour of the palette index and scrolls it to the middle; the listener is
     * not told.
     */
    public void setPointTo(int index) {
        // An index outside the palette leaves the selection and scroll as they were.
        if (index < 0 || index >= ColorPalette.colorCount) {
            return;
        }
        selectedIndex = index;
        float center = index * (itemWidth + spacing) + itemWidth / 2f;
        // Example: itemWidth 20, spacing 0, index 10 and a 100 px view give a centre of 210 and an
        // offset of 160, before clamping.
        scrollOffset = clampScroll(center - getWidth() / 2f);
        invalidate();
    }

    private float contentWidth() {
        // There is no gap after the last colour: 5 colours of 20 px with 4 px gaps give 5 * 24 - 4
        // = 116.
        return ColorPalette.colorCount * (itemWidth + spacing) - spacing;
    }

    private float clampScroll(float offset) {
        // The largest offset is the part of the content wider than the space inside the padding.
        // For 116 px of content in 100 px it is 16; content narrower than the space gives 0, so
        // the strip cannot scroll.
        float max = Math.max(0, contentWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
        return Math.max(0, Math.min(offset, max));
    }

    private float pointerHeight() {
        // The triangle is a fifth of the item height tall and twice that wide, and onMeasure adds
        // this height below the items.
        return itemHeight / 5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the whole strip; resolveSize lets an AT_MOST or EXACTLY spec from the parent
        // cut it down, and scrolling shows the rest.
        int wanted = (int) Math.ceil(contentWidth()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(itemHeight + pointerHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        for (int i = 0; i < ColorPalette.colorCount; i++) {
            float left = getPaddingLeft() + i * (itemWidth + spacing) - scrollOffset;
            // Items wholly outside the view are skipped; the test uses the view's full width, not
            // its padded width.
            if (left + itemWidth < 0 || left > getWidth()) {
                continue;
            }
            paint.setColor(ColorPalette.getColor(i));
            canvas.drawRect(left, top, left + itemWidth, top + itemHeight, paint);
        }
        if (pointerVisible && selectedIndex >= 0) {
            // Same x formula as the items, so the tip sits under the middle of the selected colour
            // and scrolls with it.
            float cx = getPaddingLeft() + selectedIndex * (itemWidth + spacing) + itemWidth / 2f - scrollOffset;
            float y = top + itemHeight;
            float h = pointerHeight();
            pointerPath.reset();
            // The path runs from the tip at the items' bottom edge to a base h lower and 2h wide.
            pointerPath.moveTo(cx, y);
            pointerPath.lineTo(cx - h, y + h);
            pointerPath.lineTo(cx + h, y + h);
            pointerPath.close();
            canvas.drawPath(pointerPath, pointerPaint);
        }
    }

    /**
     * Palette index under the x of the view, or -1.
     */
    int indexAt(float x) {
        // Turns the view x into an x along the whole strip. For example, with left padding 0 and
        // offset 16, a tap at x 40 lands at 56.
        float contentX = x - getPaddingLeft() + scrollOffset;
        if (contentX < 0) {
            return -1;
        }
        int index = (int) (contentX / (itemWidth + spacing));
        float inItem = contentX - index * (itemWidth + spacing);
        // Example with 30 px items and 6 px gaps: content x 40 gives index 1 and 4 px into it, so
        // 1; content x 70 gives index 1 but 34 px in, which is in the gap, so -1.
        return index < ColorPalette.colorCount && inItem <= itemWidth ? index : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                // Keeps the parent from taking over the gesture, so a scrolling container does not
                // steal the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Until the finger has gone farther than the slop from the press, moves do not
                // scroll, so a slightly shaky tap still selects.
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving right makes the delta positive, which lowers the offset and
                    // shows the colours on the left.
                    scrollOffset = clampScroll(scrollOffset - (event.getX() - lastX));
                    invalidate();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                // Only a press that never became a drag selects; a tap on a gap or past the last
                // colour changes nothing.
                if (!dragging) {
                    int index = indexAt(event.getX());
                    if (index >= 0) {
                        selectedIndex = index;
                        invalidate();
                        // Reports the click to accessibility and any click listener before the
                        // colour goes to the listener.
                        performClick();
                        if (listener != null) {
                            listener.accept(ColorPalette.getColor(index));
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
