package org.ixvoro.instatextview.online;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.ixvoro.instatextview.labelview.TextStickerDrawable;
import org.ixvoro.instatextview.textview.ShowTextStickerView;
import org.ixvoro.sys.sticker.drawonview.StickerCanvasView;
import org.ixvoro.sys.text.sticker.res.TextStickerRes;

/**
 * Puts texts and labels that come ready-made (an online text sticker, a label) on a sticker canvas
 * of a given size. The work is posted, so it runs once the views are laid out.
 */
public class OnlineShowTextStickerView extends FrameLayout implements OnlineListener {
    /**
     * Renders the texts as stickers on the canvas.
     */
    final ShowTextStickerView stickerRenderer;
    /**
     * The view the stickers are shown in: the same view as {@link #stickerRenderer}.
     */
    final ShowTextStickerView surfaceView;

    public OnlineShowTextStickerView(Context context) {
        // Same as the two-argument form with no attributes.
        this(context, null);
    }

    public OnlineShowTextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stickerRenderer = new ShowTextStickerView(context);
        surfaceView = stickerRenderer;
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setStickerCanvasView(StickerCanvasView canvasView) {
        stickerRenderer.setStickerCanvasView(canvasView);
    }

    public void addLabel(TextStickerDrawable label) {
        // Posted, so it runs after the current layout pass; a call made before this view is
        // attached waits until it is.
        post(new ApplyLabelTask(this, label));
    }

    public void addText(TextStickerRes text) {
        post(new ApplyTextTask(this, text));
    }

    public void changeSurfaceSize(RectF rect) {
        // Also posted. Tasks run in call order, so a size change queued after addLabel or addText
        // runs after them.
        post(new SurfaceSizeTask(this, rect));
    }

    /**
     * Places the canvas on the rect, in this view's coordinates.
     */
    void setSurfaceSize(RectF rect) {
        // There is nothing to place before setStickerCanvasView has been called.
        StickerCanvasView canvas = stickerRenderer.getStickerCanvasView();
        if (canvas == null) {
            return;
        }
        // The float rect is cut to whole pixels: a width of 10.7 becomes 10, and a left of 3.9
        // becomes a margin of 3.
        LayoutParams lp = new LayoutParams((int) rect.width(), (int) rect.height());
        lp.leftMargin = (int) rect.left;
        lp.topMargin = (int) rect.top;
        // These are FrameLayout params, so the margins hold for a canvas whose parent is a
        // FrameLayout.
        canvas.setLayoutParams(lp);
        canvas.requestLayout();
    }
}
