package org.ixvoro.sys.text.edit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Timer;

import org.ixvoro.sys.marker.ScreenUtils;

/**
 * Edit cursor for {@link TextFixedView} view.
 */
public class EditCursor implements EditComponent {

    /**
     * Color of the cursor
     */
    private int color;

    /**
     * Graphic primitive, that cursor is drawn with
     */
    private Paint paint;

    /**
     * Timer that drives cursor blinking
     */
    private java.util.Timer timer;

    /**
     * Flag, that sets the fact, that cursor was scheduled for execution
     */
    private boolean scheduled;

    /**
     * Current blink phase; the cursor is drawn only while it is on
     */
    boolean blinkOn = true;

    /**
     * Flags, that sets whether cursor is visible or not
     */
    boolean visible = true;

    /**
     * Enables blink or not
     */
    private boolean blinkEnabled = true;

    /**
     * Parent view of the cursor
     */
    TextFixedView view;

    private Rect cursorRect;
    /**
     * In dp; the constructor converts it to pixels, and it is used as the cursor height when the
     * cursor has none yet.
     */
    private int defaultHeight = 50;
    /**
     * Delay before the first toggle and interval between toggles, in milliseconds.
     */
    private long blinkPeriod = 700L;
    private float spacing;

    /**
     * Initializes {@link EditCursor} object, that is edit cursor for {@link TextFixedView} view
     *
     * @param view that edit cursor is bound to
     */
    public EditCursor(TextFixedView view) {
        this.view = view;
        spacing = 0.1f;
        cursorRect = new Rect();
        color = Color.WHITE;
        paint = new Paint();
        paint.setColor(color);
        timer = new Timer();
        defaultHeight = ScreenUtils.toPixels(view.getContext(), defaultHeight);
    }

    /**
     * Starts {@link EditCursor} cursor blinking.
     *
     * @see EditCursor#blinkOn
     */
    public void start() {
        if (blinkEnabled && !scheduled) {

            // The scheduled flag keeps a second start from adding a second task to the same timer.
            timer.schedule(new CursorBlinkTask(this), blinkPeriod, blinkPeriod);

            scheduled = true;
        }
    }

    /**
     * Stops {@link EditCursor} cursor blinking.
     *
     * @see EditCursor#blinkOn
     */
    public void stop() {
        if (scheduled) {
            // A cancelled Timer accepts no new tasks, so a fresh one is made for a later start.
            timer.cancel();
            timer = new Timer();
            scheduled = false;
        }
    }

    /**
     * Draws cursor if blink is on and cursor is visible.
     * <p>
     * Notice, that call of this method does not guarantee, that cursor is drawn
     * properly. Conditions of correct drawing is cursor blink must be on and
     * cursor must be visible.
     *
     * @param canvas :canvas that all drawings are done on
     */
    public void drawCursor(Canvas canvas) {
        if (blinkEnabled && visible && blinkOn) {
            canvas.drawRect(cursorRect, paint);
        }
    }

    /**
     * Moves {@link EditCursor} edit cursor to specified position
     *
     * @param position :position that edit cursor should be placed at
     */
    public void moveCursorTo(int position) {
        // Maps a flat character position to a line and an offset in it; each line takes its length
        // plus one for the line break, and an empty line takes 1.
        String textLines[] = view.getTextLines();
        int[] npos = new int[textLines.length];

        for (int i = 0; i < textLines.length; i++) {
            if (textLines[i].length() == 0) {
                npos[i] = 1;
            } else {
                npos[i] = textLines[i].length() + 1;
            }
        }
        int index = 0;
        int lineStart = 0;
        int offset = 0;
        while (true) {
            // A position past the end of the text falls back to line 0, offset 0.
            if (index >= npos.length) {
                offset = 0;
                index = 0;
                break;
            }
            lineStart += npos[index];
            // Example: lines "ab" and "cde" give widths 3 and 4; position 5 passes line 0 (ends at
            // 3) and stops in line 1 with offset 2.
            if (position < lineStart) {
                lineStart -= npos[index];
                offset = position - lineStart;
                break;
            }
            index++;
        }

        int viewLeftShiftX = (int) view.getProperRect().left;
        int viewTopShiftY = (int) view.getProperRect().top;

        // Draw rectangles are shifted by the view's proper rect so the cursor is set in view
        // coordinates.
        Rect[] availableRects = view.getDrawTextRects();
        Rect[] rects = new Rect[availableRects.length];
        for (int i = 0; i < rects.length; i++) {
            rects[i] = new Rect(availableRects[i].left + viewLeftShiftX, availableRects[i].top + viewTopShiftY,
                    availableRects[i].right + viewLeftShiftX, availableRects[i].bottom + viewTopShiftY);
        }

        int nullLines = 0;
        for (int i = 0; i < index; i++) {
            if (textLines[i].length() == 0) {
                nullLines++;
            }
        }
        // Index into the per-character rects, which hold no entries for line breaks, so the
        // line-break slots before this line are removed.
        int ind = lineStart - nullLines - index;

        int textHeight = 0;
        Paint mainPaint = view.getTextPaint();

        if (mainPaint != null) {
            textHeight = (int) mainPaint.getFontSpacing();
        }

        // Without this bounds check a position on a line with no matching character rect would
        // throw; the cursor then stays where it was.
        if (index < textLines.length && ind < rects.length) {
            if (textLines[index].length() == 0) {
                int dx = view.getContentRects().width();
                // Empty lines have no character rect, so x comes from the alignment: left edge,
                // center or right edge of the content area.
                switch (view.getTextAlign()) {
                    case CENTER:
                        // CENTER halves the width and then falls into RIGHT to add it.
                        dx /= 2;
                        // falls through
                    case RIGHT:
                        viewLeftShiftX += dx;
                        break;
                    default:
                        break;
                }
                int yOffset = (int) (view.getTextPaint().getFontSpacing() + view.getTextDrawer().getLineSpaceOffset()) * index
                        + viewTopShiftY;
                cursorRect.set(viewLeftShiftX, yOffset, viewLeftShiftX + 2, yOffset + textHeight);
            } else {
                int yOffset = (int) (view.getTextPaint().getFontSpacing() + view.getTextDrawer().getLineSpaceOffset()) * index
                        + viewTopShiftY;

                if (offset == 0) {
                    // At offset 0 the cursor sits at the left edge of the line's first character.
                    cursorRect.set(rects[ind].left, yOffset, rects[ind].left + 2, yOffset + textHeight);
                    view.invalidate();
                } else {
                    // Otherwise it sits at the right edge of the character before the offset.
                    ind += offset - 1;

                    cursorRect.set(rects[ind].right, yOffset, rects[ind].right + 2, yOffset + textHeight);
                }
            }
        }

        view.invalidate();
    }

    /**
     * Centers the cursor in an area of the given size
     *
     * @param x :width of the area
     * @param y :height of the area
     */
    public void placeCursor(int x, int y) {
        // Centers the cursor in an area of the given width and height, keeping its width (or 2 px)
        // and its height (or the default).
        x /= 2;
        y = (y - cursorRect.height()) / 2;
        cursorRect.set(x, y, x + (cursorRect.width() == 0 ? 2 : cursorRect.width()),
                y + (cursorRect.height() == 0 ? defaultHeight : cursorRect.height()));
    }

    /**
     * Gets visible flag
     *
     * @return visible flag
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Sets cursor visibility
     *
     * @param visible :flag, that specifies whether cursor is visible or not
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        view.invalidate();
    }
}
