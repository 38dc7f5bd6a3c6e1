package org.ixvoro.sys.text.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;

import org.ixvoro.sys.text.TextDrawer;

/**
 * Text field that shows its text the way a {@link TextDrawer} draws it, centred in the view, with
 * an {@link EditCursor} blinking at the selection. Typing goes through the EditText underneath,
 * which is not drawn itself; every change is copied into the drawer.
 */
public class TextFixedView extends EditText implements EditComponent {

    /**
     * The drawer being edited; null until {@link #setTextDrawer} is called.
     */
    protected TextDrawer text;

    /**
     * The area the text block is centred in, in view coordinates.
     */
    Rect bounds;

    /**
     * Whether the cursor has been centred in the view yet.
     */
    boolean cursorPlaced;

    protected EditCursor cursor;

    /**
     * Top-left corner of the text block in view coordinates.
     */
    PointF offset = new PointF();

    private TouchSelectionHandler touchHandler;
    private boolean showCaret = true;
    private boolean cursorStopped;

    public TextFixedView(Context context) {
        super(context);
        init();
    }

    public TextFixedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Runs after the super constructor, so cursor is still null during it.
        cursor = new EditCursor(this);
        touchHandler = new TouchSelectionHandler(this);
        setBackground(null);
        setGravity(Gravity.CENTER);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // The EditText's own caret is hidden; EditCursor draws the cursor instead.
        setCursorVisible(false);
        // Every change, including setText from setTextDrawer, reaches onContentChanged.
        addTextChangedListener(new DrawerSyncWatcher());
    }

    /**
     * Copies the typed text into the drawer and lays it out again.
     */
    private class DrawerSyncWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            onContentChanged(s.toString());
        }
    }

    /**
     * Called after each change of the typed text.
     */
    protected void onContentChanged(String content) {
        // A drawer that is not editable keeps its text, whatever is typed.
        if (text != null && text.isEditable()) {
            text.setText(content);
            relayout();
        }
    }

    public TextDrawer getTextDrawer() {
        return text;
    }

    /**
     * Starts editing the drawer: its text goes into the field and the selection to its end.
     */
    public void setTextDrawer(TextDrawer drawer) {
        // The field is set before setText, so the watcher writes the same text back into this
        // drawer and not into the previous one.
        this.text = drawer;
        if (drawer != null) {
            String content = drawer.getText();
            setText(content);
            setSelection(content.length());
        }
        relayout();
    }

    /**
     * Lays the text out again once the view is measured.
     */
    public void relayout() {
        // Before the view is measured, bounds keeps its old value; onSizeChanged sets it later.
        if (getWidth() > 0 && getHeight() > 0) {
            bounds = new Rect(0, 0, getWidth(), getHeight());
        }
        // Posted, so the layout runs after the current pass, not inside it.
        post(new LayoutUpdateRunnable(this));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds = new Rect(0, 0, w, h);
        post(new LayoutUpdateRunnable(this));
    }

    /**
     * Top-left corner that centres the lines in the bounds.
     */
    protected PointF calculateOffset(Rect bounds, String[] lines) {
        float width = 0;
        for (String line : lines) {
            // Lines are measured by the drawer, so width is that of the widest line.
            width = Math.max(width, text.measureLine(line));
        }
        // The height is n line heights plus n-1 gaps. For 3 lines, spacing 40 and gap 10 it is
        // 140.
        float height = lines.length * text.getFontSpacing() + (lines.length - 1) * text.getLineSpaceOffset();
        // This centres the block in the bounds. For bounds 400 wide and text 300 wide, x =
        // bounds.left + 50.
        return new PointF(bounds.left + (bounds.width() - width) / 2f, bounds.top + (bounds.height() - height) / 2f);
    }

    @Override
    public void setSelection(int index) {
        int length = getText() == null ? 0 : getText().length();
        // The index is clamped to [0, length], so an out-of-range index selects the nearest end
        // instead of reaching super.
        index = Math.max(0, Math.min(index, length));
        super.setSelection(index);
        // The cursor is null while the super constructor runs, and there is no drawer to follow
        // until setTextDrawer.
        if (cursor != null && text != null) {
            cursor.moveCursorTo(index);
        }
    }

    public String[] getTextLines() {
        // Without a drawer there is a single empty line, never an empty array.
        return text == null ? new String[]{""} : text.getLines();
    }

    /**
     * The text block in view coordinates.
     */
    public RectF getProperRect() {
        Rect r = text == null ? new Rect() : text.getTextRect();
        // The drawer gives only the size; the position comes from offset.
        return new RectF(offset.x, offset.y, offset.x + r.width(), offset.y + r.height());
    }

    public Rect[] getDrawTextRects() {
        return text == null ? new Rect[0] : text.getDrawTextRects();
    }

    public Rect[] getBoundsTextRects() {
        return text == null ? new Rect[0] : text.getBoundsTextRects();
    }

    public Paint getTextPaint() {
        return text == null ? null : text.getTextPaint();
    }

    /**
     * The text block in its own coordinates.
     */
    public Rect getContentRects() {
        return text == null ? new Rect() : text.getTextRect();
    }

    public TextDrawer.TEXTALIGN getTextAlign() {
        return text == null ? TextDrawer.TEXTALIGN.CENTER : text.getTextAlign();
    }

    public void setTextAlign(TextDrawer.TEXTALIGN align) {
        if (text != null) {
            text.setTextAlign(align);
            relayout();
        }
    }

    public int getLineSpaceOffset() {
        return text == null ? 0 : text.getLineSpaceOffset();
    }

    public void setLineSpaceOffset(int offset) {
        if (text != null) {
            text.setLineSpaceOffset(offset);
            relayout();
        }
    }

    public void setTextSpaceOffset(int offset) {
        if (text != null) {
            text.setTextSpaceOffset(offset);
            relayout();
        }
    }

    public void setTextTypeface(Typeface typeface) {
        if (text != null) {
            text.setTypeface(typeface);
            relayout();
        }
    }

    public boolean getShowCaretFlag() {
        return showCaret;
    }

    /**
     * Shows or hides the blinking cursor.
     */
    public void setShowCaretFlag(boolean show) {
        showCaret = show;
        // The caller must not use this before init, since cursor must exist.
        cursor.setVisible(show);
        if (show) {
            cursor.start();
        }
    }

    public boolean hasCaret() {
        return showCaret && cursor.isVisible();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cursorStopped) {
            // A stopped cursor's timer takes no new task, so a view shown again gets a new one.
            cursor = new EditCursor(this);
            cursorStopped = false;
            // The new cursor has not been centred yet.
            cursorPlaced = false;
        }
        if (showCaret) {
            cursor.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The cursor is stopped before super, and the flag makes onAttachedToWindow build a new
        // one.
        cursor.stop();
        cursorStopped = true;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the EditText's own text is never drawn.
        if (text == null) {
            return;
        }
        // Offsets are truncated to whole pixels.
        text.drawInCanvas(canvas, (int) offset.x, (int) offset.y);
        cursor.drawCursor(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Focus on touch-down lets typing reach this field. Every event then goes to the touch
            // handler, and its result is returned.
            requestFocus();
        }
        return touchHandler.onTouchEvent(event);
    }
}
