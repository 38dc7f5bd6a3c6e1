package org.ixvoro.sys.sticker.drawonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import org.ixvoro.sys.bitmap_output.save.SaveCallback;
import org.ixvoro.sys.panel.data.ImageSlotItem;
import org.ixvoro.sys.sticker.base.Sticker;
import org.ixvoro.sys.sticker.base.StickerEntry;
import org.ixvoro.sys.sticker.util.ImageTransformPanel;
import org.ixvoro.sys.sticker.util.SizeProvider;
import org.ixvoro.sys.sticker.util.StickerListener;
import org.ixvoro.sys.sticker.view.StickerView;

/**
 * Transparent view that shows stickers over a photo or video and lets the user select, drag,
 * scale, turn and delete them. The stickers and their touch rules live in a StickerView; the
 * selection frame in an ImageTransformPanel. Output renderings default to the view's size.
 */
public class StickerCanvasView extends View {

    protected StickerView stickerView;
    protected ImageTransformPanel transformPanel;
    protected SizeProvider sizeProvider;
    private StickerListener stickerListener;
    /**
     * init never resets nextId, so ids stay unique for the life of the view; the first is 1.
     */
    private int nextId = 1;

    public StickerCanvasView(Context context) {
        super(context);
        init();
    }

    public StickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Starts with an empty sticker list.
     */
    public void init() {
        if (stickerView != null) {
            // The old StickerView is released before it is replaced.
            stickerView.release();
        }
        stickerView = new StickerView();
        sizeProvider = new SizeProvider();
        // Called from a constructor the view has no size yet, so these are 0 until onSizeChanged
        // sets them.
        sizeProvider.setScreenSize(getWidth(), getHeight());
        sizeProvider.setWidth(getWidth());
        sizeProvider.setHeight(getHeight());
        stickerView.setSizeProvider(sizeProvider);
        transformPanel = new ImageTransformPanel(getContext());
        stickerView.setTransformPanel(transformPanel);
        // The listener is carried over so callbacks survive a new init.
        stickerView.setStickerListener(stickerListener);
    }

    /**
     * Same as init; SlideView calls it by this name.
     */
    public void initCanvas() {
        init();
    }

    /**
     * Draws in software so bitmaps with any matrix show, and shows the view.
     */
    public void setupLayer() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setVisibility(View.VISIBLE);
    }

    /**
     * Same as setupLayer; SlideView calls it by this name.
     */
    public void showCanvas() {
        setupLayer();
    }

    public void setStickerCallBack(StickerListener listener) {
        stickerListener = listener;
        stickerView.setStickerListener(listener);
    }

    /**
     * Adds a sticker with matrix stickerBaseMatrix, then sticketMatrix, then WVMatrix, and returns
     * the id it gets. The new sticker becomes the active one.
     */
    public int addSticker(Sticker addSticker, Matrix WVMatrix, Matrix sticketMatrix, Matrix stickerBaseMatrix) {
        Matrix matrix = new Matrix(stickerBaseMatrix);
        matrix.postConcat(sticketMatrix);
        matrix.postConcat(WVMatrix);
        // setMatrix copies the values, so the caller may reuse its matrices.
        addSticker.setMatrix(matrix);
        int id = nextId++;
        addSticker.id = id;
        addSticker.index = id;
        StickerEntry entry = new StickerEntry(addSticker);
        // The entry records the current view size; onSizeChanged updates it later.
        entry.setCanvasSize(getWidth(), getHeight());
        List<StickerEntry> stickers = stickerView.getStickers();
        // The list is changed under its own lock.
        synchronized (stickers) {
            stickers.add(entry);
        }
        transformPanel.setActiveSticker(entry);
        transformPanel.selected = true;
        return id;
    }

    public List<StickerEntry> getStickers() {
        return stickerView.getStickers();
    }

    public int getStickersCount() {
        return stickerView.getStickerCount();
    }

    /**
     * Hides the selection frame; the stickers stay.
     */
    public void cancelSelection() {
        stickerView.clearSelection();
    }

    /**
     * Same as cancelSelection; SlideView calls it by this name.
     */
    public void cancelSelected() {
        cancelSelection();
    }

    /**
     * Selects the sticker with that id and shows its frame.
     */
    public void setCurSelected(int id) {
        stickerView.selectSticker(id);
    }

    /**
     * The active sticker, the one a delete would remove; null when none.
     */
    public Sticker getCurRemoveSticker() {
        return stickerView.getActiveSticker();
    }

    public void removeCurrentSticker() {
        stickerView.removeActiveSticker();
        invalidate();
    }

    /**
     * Same as removeCurrentSticker; SlideView calls it by this name.
     */
    public void removeCurSticker() {
        removeCurrentSticker();
    }

    public void showSticker(int id) {
        stickerView.showSticker(id);
    }

    public void hideSticker(int id) {
        stickerView.hideSticker(id);
    }

    /**
     * Shows the sticker faded by alpha as the sticker controller works it out near the sticker's
     * end (0 shows it fully, 1 hides it, as the export's GIF overlay reads the same value).
     */
    public void setStickerAlpha(int id, float alpha) {
        // The fade is inverted into the drawing alpha: 0.25 becomes 0.75.
        stickerView.showStickerWithAngle(id, 1.0f - alpha);
    }

    /**
     * All visible stickers on one bitmap of the output size.
     */
    public Bitmap getResultBitmap() {
        return stickerView.renderToBitmap();
    }

    /**
     * Saves each sticker as a PNG at the output size: path/stubName_i.png.
     */
    public List<ImageSlotItem> saveStickerResults(Context context, String path, String stubName, int format, SaveCallback callback) {
        return stickerView.saveStickers(context, path, stubName, format, callback);
    }

    /**
     * Saves each sticker as a PNG of width x height: path/stubName_i.png.
     */
    public List<ImageSlotItem> createStickerFrames(Context context, String path, String stubName, int width, int height, int format, SaveCallback callback) {
        return stickerView.saveStickersWithSize(context, path, stubName, width, height, format, callback);
    }

    /**
     * Sets the output size of renderings.
     */
    public void setCanvasSize(int width, int height) {
        stickerView.setCanvasSize(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        sizeProvider.setScreenSize(w, h);
        // An output size still equal to the old view size follows the view: going from 720 to 1080
        // wide it becomes 1080, while one set to 500 stays 500. A size of 0 or less is always
        // replaced.
        if (sizeProvider.getWidth() <= 0 || sizeProvider.getWidth() == oldw) {
            sizeProvider.setWidth(w);
        }
        if (sizeProvider.getHeight() <= 0 || sizeProvider.getHeight() == oldh) {
            sizeProvider.setHeight(h);
        }
        // Every entry gets the new size so toImageSlotItem scales from it.
        for (StickerEntry entry : stickerView.getStickers()) {
            entry.setCanvasSize(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stickers are drawn first so the selection frame stays on top.
        stickerView.drawStickers(canvas);
        transformPanel.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = stickerView.handleTouchEvent(event);
        // Redraws after every touch event, handled or not.
        invalidate();
        return handled;
    }

    /**
     * Releases the stickers.
     */
    public void release() {
        stickerView.release();
    }
}
