package org.ixvoro.instatextview.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import org.ixvoro.sys.text.TextDrawer;

/**
 * Text field of the full text editor. The text a drawer brings is replaced by the first key typed
 * (see {@link TextChangeWatcher}); letters can be filled with a texture, and an image background
 * can be shown behind the text.
 */
public class TextFixedView3 extends TextFixedView {
    /**
     * Whether the user has typed since the drawer was set.
     */
    boolean inputStarted;
    /**
     * Set while the drawer's own text is put into the field, so that this change is not taken as
     * typing.
     */
    boolean skipNextChange;
    /**
     * Length of the drawer's own text, cut off the front at the first key typed.
     */
    int startLength;
    private Drawable backgroundDrawable;

    public TextFixedView3(Context context) {
        super(context);
        addTextChangedListener(new TextChangeWatcher(this));
    }

    public TextFixedView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextChangeWatcher(this));
    }

    @Override
    public void setTextDrawer(TextDrawer drawer) {
        // Reset before the base call, so the watcher sees the new state for any change that call
        // makes.
        inputStarted = false;
        startLength = 0;
        // Only a drawer with text sets the flag. With empty text, the first change already counts
        // as typing.
        skipNextChange = drawer != null && drawer.getText().length() > 0;
        super.setTextDrawer(drawer);
    }

    /**
     * The text reaches the drawer through {@link #setContentText}, called by the watcher.
     */
    @Override
    protected void onContentChanged(String content) {
    }

    public String getContentText() {
        return textDrawer == null ? "" : textDrawer.getText();
    }

    public void setContentText(String content) {
        // Only editable drawers take the typed text. Labels are set not editable, so the text
        // editor's typing leaves them unchanged.
        if (textDrawer != null && textDrawer.isEditable()) {
            textDrawer.setText(content);
            relayout();
        }
    }

    /**
     * Fills the letters with the bitmap.
     */
    public void setShaderBitmap(Bitmap bitmap) {
        if (textDrawer != null) {
            textDrawer.setShaderBitmap(bitmap);
            invalidate();
        }
    }

    /**
     * An image shown centred behind the text; its bounds give its size. Null removes it.
     */
    public void setTextFixedViewBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawer draws its own image background; this one is drawn only when it is another.
        if (backgroundDrawable != null
                && (textDrawer == null || textDrawer.getImageBackground() != backgroundDrawable)) {
            // The translation is undone with restore, so the text drawn by the base class is not
            // shifted.
            canvas.save();
            // Centring uses the bounds' width and height, so the bounds should start at 0,0. For
            // example, a 400 px wide view and a 300 px wide image give an x offset of 50.
            canvas.translate((getWidth() - backgroundDrawable.getBounds().width()) / 2f,
                    (getHeight() - backgroundDrawable.getBounds().height()) / 2f);
            backgroundDrawable.draw(canvas);
            canvas.restore();
        }
        // The text is drawn last, so it sits on top of the image.
        super.onDraw(canvas);
    }
}
