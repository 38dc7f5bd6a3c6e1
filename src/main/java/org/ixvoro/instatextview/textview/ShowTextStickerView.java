package org.ixvoro.instatextview.textview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.instatextview.labelview.TextStickerDrawable;
import org.ixvoro.sys.sticker.base.Sticker;
import org.ixvoro.sys.sticker.drawonview.StickerCanvasView;
import org.ixvoro.sys.sticker.util.StickerListener;
import org.ixvoro.sys.text.TextDrawer;

/**
 * Puts texts and labels as stickers on the editor's sticker canvas, and keeps track of them so that
 * an edited text replaces its sticker's picture. The host view that owns the canvas's callback
 * passes the canvas's events on to this view: a double tap on a text sticker opens it for editing.
 */
public class ShowTextStickerView extends FrameLayout implements StickerListener, TextViewMarker {
    /**
     * Part of the canvas width a new text sticker takes at most.
     */
    private static final float MAX_WIDTH_RATIO = 0.8f;

    protected StickerCanvasView stickerCanvasView;
    protected InstaTextView instaTextView;
    private final List<TextStickerDrawable> textStickers = new ArrayList<TextStickerDrawable>();

    public ShowTextStickerView(Context context) {
        super(context);
    }

    public ShowTextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickerCanvasView(StickerCanvasView canvasView) {
        this.stickerCanvasView = canvasView;
    }

    public StickerCanvasView getStickerCanvasView() {
        return stickerCanvasView;
    }

    public void setInstaTextView(InstaTextView instaTextView) {
        this.instaTextView = instaTextView;
    }

    public void setSurfaceVisibility(int visibility) {
        if (stickerCanvasView != null) {
            stickerCanvasView.setVisibility(visibility);
        }
    }

    /**
     * The text stickers in the order they were added.
     */
    public List<TextStickerDrawable> getTextStickers() {
        return textStickers;
    }

    public TextStickerDrawable findSticker(TextDrawer drawer) {
        for (TextStickerDrawable sticker : textStickers) {
            if (sticker.getTextDrawer() == drawer) {
                return sticker;
            }
        }
        return null;
    }

    /**
     * Renders the drawer's text into the sticker's bitmap, leaving the drawer's text size as it was.
     */
    private void render(TextStickerDrawable sticker) {
        TextDrawer drawer = sticker.getTextDrawer();
        float size = drawer.getTextSize();
        sticker.recycleBitmap();
        sticker.renderBitmap();
        drawer.setTextSize(size);
    }

    /**
     * Adds the text as a new sticker, centred on the canvas, and selects it. Returns null without a
     * canvas.
     */
    public TextStickerDrawable addTextSticker(TextDrawer drawer) {
        if (stickerCanvasView == null) {
            return null;
        }
        TextStickerDrawable sticker = new TextStickerDrawable(getContext(), drawer);
        render(sticker);
        int canvasWidth = stickerCanvasView.getWidth() > 0 ? stickerCanvasView.getWidth() : sticker.getWidth();
        int canvasHeight = stickerCanvasView.getHeight() > 0 ? stickerCanvasView.getHeight() : sticker.getHeight();
        float scale = 1f;
        if (sticker.getWidth() > canvasWidth * MAX_WIDTH_RATIO) {
            scale = canvasWidth * MAX_WIDTH_RATIO / sticker.getWidth();
        }
        Matrix baseMatrix = new Matrix();
        baseMatrix.postScale(scale, scale);
        Matrix moveMatrix = new Matrix();
        moveMatrix.postTranslate((canvasWidth - sticker.getWidth() * scale) / 2f,
                (canvasHeight - sticker.getHeight() * scale) / 2f);
        stickerCanvasView.addSticker(sticker, new Matrix(), moveMatrix, baseMatrix);
        textStickers.add(sticker);
        stickerCanvasView.invalidate();
        return sticker;
    }

    /**
     * Labels go on the canvas the same way as texts.
     */
    public TextStickerDrawable addLabelSticker(TextDrawer drawer) {
        return addTextSticker(drawer);
    }

    /**
     * Draws the drawer's sticker again after its text or style changed; its place stays.
     */
    public TextStickerDrawable updateTextSticker(TextDrawer drawer) {
        TextStickerDrawable sticker = findSticker(drawer);
        if (sticker != null) {
            render(sticker);
            refresh();
        }
        return sticker;
    }

    /**
     * Takes the drawer's sticker off the canvas.
     */
    public boolean removeTextSticker(TextDrawer drawer) {
        TextStickerDrawable sticker = findSticker(drawer);
        if (sticker == null) {
            return false;
        }
        textStickers.remove(sticker);
        if (stickerCanvasView != null) {
            stickerCanvasView.setCurSelected(sticker.id);
            stickerCanvasView.removeCurrentSticker();
        }
        sticker.recycleBitmap();
        return true;
    }

    public void refresh() {
        if (stickerCanvasView != null) {
            stickerCanvasView.invalidate();
        }
        invalidate();
    }

    /**
     * A double tap on the selected text sticker opens its text for editing.
     */
    @Override
    public void onDoubleTap() {
        if (stickerCanvasView == null || instaTextView == null) {
            return;
        }
        Sticker current = stickerCanvasView.getCurRemoveSticker();
        if (current instanceof TextStickerDrawable && textStickers.contains(current)) {
            instaTextView.editText(((TextStickerDrawable) current).getTextDrawer());
        }
    }

    @Override
    public void onEmptyTouch() {
    }

    @Override
    public void onScrollStarted() {
    }

    @Override
    public void onStickerSelected(Sticker sticker) {
    }

    @Override
    public void onStickerTouch(Sticker sticker) {
    }

    @Override
    public void onPanelTouched() {
    }

    /**
     * The canvas removed the sticker itself (its delete button): it is forgotten here too.
     */
    public void onStickerRemoved(Sticker sticker) {
        textStickers.remove(sticker);
    }

    public boolean isTextSticker(Sticker sticker) {
        return sticker instanceof TextStickerDrawable && textStickers.contains(sticker);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            refresh();
        }
    }
}
