/*
 * Adapts the shared editing text view to the editor: it caches the drawer and its paint, keeps a
 * reference to the superclass cursor, and forwards style setters to the drawer. Each setter skips
 * its drawer-side change while no drawer is set. Touches request focus before going to a
 * TextTouchHandler, and every relayout posts a follow-up runnable.
 */
package org.ixvoro.instatextview.edit;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.ixvoro.sys.text.TextDrawer;
import org.ixvoro.sys.text.decor.TextDecorStyle;
import org.ixvoro.sys.text.edit.EditCursor;

/**
 * The text field of the text editor: shows the edited {@link TextDrawer} centred in the view with
 * its cursor, and sets the drawer's style (alignment, shadow, colour, alpha, side traces, spacing,
 * background) for the editor's panels.
 */
public class TextFixedView extends org.ixvoro.sys.text.edit.TextFixedView {
    TextDrawer textDrawer;
    Paint textPaint;
    boolean sizeInitialized;
    /**
     * The cursor, which centres itself in the view once the view has its size.
     */
    EditCursor layoutHelper;
    String[] textLines;
    private TextTouchHandler touchHandler;

    public TextFixedView(Context context) {
        super(context);
        init();
    }

    public TextFixedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Called from both constructors after the superclass constructor, so cursor already holds the
     * superclass value.
     */
    private void init() {
        layoutHelper = cursor;
        touchHandler = new TextTouchHandler(this);
    }

    @Override
    public void setTextDrawer(TextDrawer drawer) {
        textDrawer = drawer;
        // The paint is cached before the superclass receives the drawer; a null drawer clears it.
        textPaint = drawer == null ? null : drawer.getTextPaint();
        super.setTextDrawer(drawer);
    }

    @Override
    public void relayout() {
        super.relayout();
        // The runnable runs later on the UI thread, after the superclass relayout has returned.
        post(new TextFixedLayoutRunnable(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reads the cursor field again once the view is attached.
        layoutHelper = cursor;
    }

    /**
     * The lines of the text, split at its line breaks.
     */
    String[] buildLines(Paint paint, String content) {
        // A limit of -1 keeps trailing empty lines: "a\n" gives ["a", ""], and null content gives
        // one empty line.
        return content == null ? new String[]{""} : content.split("\n", -1);
    }

    public void setBgAlpha(int alpha) {
        if (textDrawer != null) {
            textDrawer.setBgAlpha(alpha);
        }
    }

    public void setTextAlpha(int alpha) {
        if (textDrawer != null) {
            textDrawer.setTextAlpha(alpha);
        }
    }

    @Override
    public void setTextColor(int color) {
        // The superclass gets the colour even without a drawer; only the drawer update and the
        // redraw require one.
        super.setTextColor(color);
        if (textDrawer != null) {
            textDrawer.setTextColor(color);
            invalidate();
        }
    }

    public TextDrawer.SHADOWALIGN getPaintShadowLayer() {
        // Reports NONE when there is no drawer.
        return textDrawer == null ? TextDrawer.SHADOWALIGN.NONE : textDrawer.getShadowAlign();
    }

    public void setPaintShadowLayer(TextDrawer.SHADOWALIGN align) {
        if (textDrawer != null) {
            textDrawer.setShadowAlign(align);
            invalidate();
        }
    }

    public boolean isShowSideTraces() {
        return textDrawer != null && textDrawer.isShowSideTraces();
    }

    public void setShowSideTraces(boolean show) {
        if (textDrawer != null) {
            textDrawer.setShowSideTraces(show);
        }
    }

    public void setSideTracesColor(int color) {
        if (textDrawer != null) {
            textDrawer.setSideTracesColor(color);
        }
    }

    /**
     * Removes the background decoration; the other decorations stay.
     */
    public void resetBackground() {
        if (textDrawer != null) {
            // Slot 0 is the background passed first to setDecorStyles; slots 1 to 4 are passed
            // back unchanged, so the array must hold at least five entries.
            TextDecorStyle[] styles = textDrawer.getDecorStyles();
            textDrawer.setDecorStyles(null, styles[1], styles[2], styles[3], styles[4]);
            relayout();
        }
    }

    public void setBackgroundStyle(TextDecorStyle background, TextDecorStyle leading, TextDecorStyle top,
                                   TextDecorStyle trailing, TextDecorStyle bottom) {
        if (textDrawer != null) {
            textDrawer.setDecorStyles(background, leading, top, trailing, bottom);
            // Relayout follows the replacement of all five decoration slots at once.
            relayout();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Focus is requested on the first touch of a gesture; every event, down or not, still
            // goes to the touch handler, whose result is returned.
            requestFocus();
        }
        return touchHandler.onTouch(event);
    }
}
