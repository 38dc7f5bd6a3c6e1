/*
 * Stacks four full-size children in drawing order: a cell layer of LibMaskImageViewTouch views, a
 * frame view, a layer for edit bars and the sticker canvas. Its own onDraw paints the background
 * beneath them. setTemplate stores the template and size, and buildCells turns each CollageLayout
 * into a positioned, masked cell, running again whenever spacing, rotation or size change. Edits
 * to one photo act on selectedImageView, and filters and swaps always start from the cell's entry
 * in originals. createResult repeats the same geometry at the output size instead of copying the
 * screen.
 */
package com.zenritec.collage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zenritec.collage.filter.FilterBarView;
import com.zenritec.collage.frame.FramesViewProcess;
import com.zenritec.collage.frame.res.FrameBorderRes;
import com.zenritec.collage.widget.gradient.HueRotateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.ixvoro.instafilter.FilterHelper;
import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.instatextview.textview.ShowTextStickerView;
import org.ixvoro.sys.collagelib.LibMaskImageViewTouch;
import org.ixvoro.sys.collagelib.res.CollageTemplateRes;
import org.ixvoro.sys.collagelib.rescollage.CollageLayout;
import org.ixvoro.sys.filter.gpu.GPUFilterType;
import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.sticker.drawonview.StickerCanvasView;
import org.ixvoro.sys.sticker.base.Sticker;

/**
 * The collage canvas: lays the photos out in the cells of a template (3060 units across, scaled to
 * the view), draws the background (colour, gradient, blurred photo or image) under them, a frame
 * over them and the sticker and text layer on top, and renders the same picture at any size for
 * saving.
 */
public class TemplateView extends FrameLayout {

    /** Receives the rendered collage. */
    public interface TemplateViewListener {
        void onBitmapCreated(Bitmap bitmap);
    }

    /** Told when a photo cell is released selected (open its edit bar) or deselected. */
    public interface TemplateSelectionListener {
        void onDeselected(RelativeLayout layout);

        void onSelected(RelativeLayout layout);
    }

    /** A tap on a photo cell. */
    public interface TemplateChangeListener {
        void onImageClick(View view, String source);
    }

    /** A long press on a photo cell, which starts exchanging it with the next one tapped. */
    public interface TemplateEditListener {
        void onLongPress(View view, int mode, String source);
    }

    /** Removes an edit bar that the owner of this view shows. */
    public interface OnRemoveLayoutListener {
        void removeLayout(RelativeLayout layout);
    }

    /** The layer that holds a bar shown while one photo is edited. */
    static class ItemLayer extends FrameLayout {
        ItemLayer(Context context) {
            super(context);
        }

        void removeItem(View item) {
            removeView(item);
        }
    }

    /**
     * Number of cells after the last buildCells.
     */
    public int imageCount = 0;
    public List<Bitmap> bitmapCache;
    public TemplateSelectionListener selectionListener;
    public TemplateChangeListener imageClickListener;
    public TemplateEditListener longPressListener;

    /**
     * imageViews, imageSources and originals are parallel by cell index and are replaced together
     * in buildCells, so their lengths match.
     */
    LibMaskImageViewTouch[] imageViews = new LibMaskImageViewTouch[0];
    String[] imageSources = new String[0];
    LibMaskImageViewTouch selectedImageView;
    Bitmap selectedBitmap;
    boolean longPressed = false;
    boolean swapMode = false;
    LibMaskImageViewTouch swapSource;
    PopupWindow popup;
    FilterBarView editingItem;
    ItemLayer itemContainer;
    boolean toolbarShown = false;

    private CollageTemplateRes templateRes;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private final FrameLayout cellLayer;
    private final FramesViewProcess frameView;
    private StickerCanvasView stickerCanvas;
    /**
     * Unfiltered photo of each cell; filters and swaps start from here, not from what the cell
     * currently shows.
     */
    private Bitmap[] originals = new Bitmap[0];

    private int cornerRadius = 0;
    private boolean shadow = false;
    private int shadowValue = 10;
    private int rotationDegree = 0;
    private int curFilterPos = 0;
    private int filterBarHeight = 0;
    /**
     * Counter for filter requests. filterTokens keeps the newest token per cell, and its weak keys
     * let cells dropped by buildCells or release be collected.
     */
    private int filterToken = 0;
    private final Map<LibMaskImageViewTouch, Integer> filterTokens = new WeakHashMap<>();

    private int bgColor = Color.WHITE;
    private Drawable bgDrawable;
    private Bitmap bgImage;
    private boolean bgImageTiled = false;
    private float hueValue = 0f;
    private FrameBorderRes frameRes;

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this call the background would never be
        // painted.
        setWillNotDraw(false);
        cellLayer = new FrameLayout(context);
        // Children draw in the order they are added, so cells sit under the frame, then the edit
        // bars, then stickers and text.
        addView(cellLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frameView = new FramesViewProcess(context);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        itemContainer = new ItemLayer(context);
        addView(itemContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stickerCanvas = new StickerCanvasView(context);
        addView(stickerCanvas, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stickerCanvas.initCanvas();
        stickerCanvas.showCanvas();
    }

    // ---------------------------------------------------------------- template and photos

    /**
     * Applies a template at width x height, with the corner radius it comes with; a null template
     * keeps the current one and only changes the size.
     */
    public void setTemplate(CollageTemplateRes res, int height, int width) {
        // A null res keeps the template and its radius, while the size is always taken.
        if (res != null) {
            templateRes = res;
            cornerRadius = res.getRoundRadius();
        }
        viewWidth = width;
        viewHeight = height;
        buildCells();
    }

    public CollageTemplateRes getTemplate() {
        return templateRes;
    }

    public void setBitmapList(List<Bitmap> bitmaps) {
        this.bitmapCache = bitmaps;
    }

    /**
     * Puts the photos into the cells in order, repeating them when the template has more cells;
     * reset puts every photo back to its centred start position.
     */
    public void updateBitmaps(List<Bitmap> bitmaps, boolean reset) {
        // The list is kept even when it is empty, so a later buildCells can fill new cells from
        // it.
        bitmapCache = bitmaps;
        if (bitmaps == null || bitmaps.isEmpty()) {
            return;
        }
        for (int i = 0; i < imageViews.length; i++) {
            // With 3 photos and 5 cells, cells 0 to 4 take photos 0, 1, 2, 0, 1.
            Bitmap bitmap = bitmaps.get(i % bitmaps.size());
            originals[i] = bitmap;
            // An empty cell always gets the full setImageBitmap.
            if (reset || imageViews[i].getImageBitmap() == null) {
                imageViews[i].setImageBitmap(bitmap);
            } else {
                imageViews[i].replaceBitmap(bitmap);
            }
        }
    }

    private List<CollageLayout> layouts() {
        return templateRes != null ? templateRes.getLayouts() : new ArrayList<CollageLayout>();
    }

    private float ratio() {
        // Height over width, or 1 before a size is set, so nothing divides by zero.
        return viewWidth > 0 ? viewHeight / (float) viewWidth : 1.0f;
    }

    /**
     * Places one mask image view per template cell, keeping the photos already in the cells when
     * the number of cells stays the same.
     */
    void buildCells() {
        List<CollageLayout> layouts = layouts();
        // Nothing is laid out until both a template and a positive size are known.
        if (templateRes == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        int count = layouts.size();
        // Cell views are rebuilt only when the cell count changes. With the same count, the views,
        // photos, filters and selection are kept, and the cells are only moved and reshaped.
        if (count != imageViews.length) {
            LibMaskImageViewTouch[] views = new LibMaskImageViewTouch[count];
            Bitmap[] keep = new Bitmap[count];
            cellLayer.removeAllViews();
            // One listener of each kind serves all cells, which are told apart by their index.
            TemplateTouchListener touchListener = new TemplateTouchListener(this);
            TemplateLongPressListener pressListener = new TemplateLongPressListener(this);
            for (int i = 0; i < count; i++) {
                views[i] = new LibMaskImageViewTouch(getContext());
                views[i].setIndex(i);
                views[i].setOnImageTouchListener(touchListener);
                views[i].setOnImageLongPressListener(pressListener);
                cellLayer.addView(views[i]);
                if (bitmapCache != null && !bitmapCache.isEmpty()) {
                    keep[i] = bitmapCache.get(i % bitmapCache.size());
                    views[i].setImageBitmap(keep[i]);
                }
            }
            imageViews = views;
            originals = keep;
            // Each source string is its cell index as text: "0", "1" and so on.
            imageSources = new String[count];
            for (int i = 0; i < count; i++) {
                imageSources[i] = String.valueOf(i);
            }
            // The first cell is selected by default so that single-photo edits have a target.
            selectedImageView = count > 0 ? views[0] : null;
            swapMode = false;
        }
        // Template geometry is 3060 units across. At a width of 1080 the scale is about 0.353, so
        // a cell starting at 1530 units gets a left margin of 540 px.
        float scale = viewWidth / 3060f;
        float ratio = ratio();
        for (int i = 0; i < count; i++) {
            CollageLayout layout = layouts.get(i);
            Rect bounds = layout.getBounds(ratio);
            Path path = layout.buildPath(scale, scale, bounds.left, bounds.top, ratio);
            // At least 1 px, so a tiny cell never gets a zero size.
            LayoutParams params = new LayoutParams(Math.max(1, Math.round(bounds.width() * scale)),
                    Math.max(1, Math.round(bounds.height() * scale)));
            params.leftMargin = Math.round(bounds.left * scale);
            params.topMargin = Math.round(bounds.top * scale);
            LibMaskImageViewTouch view = imageViews[i];
            view.setLayoutParams(params);
            view.setMaskPath(path);
            view.setMaskBitmap(layout.loadBitmap(getContext()));
            view.setCornerRadius(cornerRadius);
            view.setShadow(shadow, shadowValue);
            view.setLayoutRotation(rotationDegree);
        }
        imageCount = count;
        ViewGroup.LayoutParams own = getLayoutParams();
        // The view's own size follows the template size and is set only when it differs, which
        // avoids a needless layout pass.
        if (own != null && (own.width != viewWidth || own.height != viewHeight)) {
            own.width = viewWidth;
            own.height = viewHeight;
            setLayoutParams(own);
        }
        if (frameRes != null) {
            // The frame is applied again at the new size.
            applyFrameBorder(frameRes, viewWidth, viewHeight);
        }
        requestLayout();
        invalidate();
    }

    // ---------------------------------------------------------------- selection and touches

    /** Removes the selection marks; the last touched photo stays the one that edits apply to. */
    public void clearSelection() {
        for (LibMaskImageViewTouch view : imageViews) {
            view.setDrowRectangle(false);
            view.setDrawLineMode(Color.WHITE);
        }
        swapMode = false;
        toolbarShown = false;
    }

    void handleLongPress() {
        swapMode = true;
        swapSource = selectedImageView;
    }

    /** Exchanges the photos of the long-pressed cell and target. */
    void swapWith(LibMaskImageViewTouch target) {
        // A tap on the same cell, or a swap with no source, only leaves swap mode.
        if (swapSource != null && target != null && swapSource != target) {
            int a = swapSource.getIndex();
            int b = target.getIndex();
            // Swaps the unfiltered originals, so the exchange drops a filter on either cell. With
            // a = 0 and b = 2, cell 0 then shows the old photo of cell 2, and cell 2 the old photo
            // of cell 0.
            Bitmap first = originals[a];
            originals[a] = originals[b];
            originals[b] = first;
            swapSource.setImageBitmap(originals[a]);
            target.setImageBitmap(originals[b]);
        }
        swapMode = false;
        swapSource = null;
    }

    void showToolbar() {
        toolbarShown = true;
        refreshViews();
    }

    void hideToolbar() {
        toolbarShown = false;
        // The popup may be absent or already dismissed.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        refreshViews();
    }

    Bitmap getSelBitmap() {
        return selectedImageView != null ? selectedImageView.getImageBitmap() : null;
    }

    void refreshViews() {
        for (LibMaskImageViewTouch view : imageViews) {
            view.invalidate();
        }
        invalidate();
    }

    public void refresh() {
        refreshViews();
    }

    // ---------------------------------------------------------------- edits of one photo

    public void rotateImage(float degrees) {
        if (selectedImageView != null) {
            selectedImageView.rotateBy(degrees);
        }
    }

    /** 180 mirrors the selected photo upside down, 0 mirrors it left to right. */
    public void flipImage(float degrees) {
        if (selectedImageView != null) {
            // Any value other than 0 takes the same path as 180.
            selectedImageView.mirror(degrees == 0f);
        }
    }

    public int getCurFilterPos() {
        return curFilterPos;
    }

    public void setCurFilterPos(int pos) {
        curFilterPos = pos;
    }

    public void setFilterBarHeight(int height) {
        filterBarHeight = height;
    }

    /**
     * Filters the selected photo, always from its unfiltered source, so filters do not stack;
     * the no-filter entry puts the source back.
     */
    public void setFilter(FilterConfig config) {
        final LibMaskImageViewTouch target = selectedImageView;
        if (target == null || config == null) {
            return;
        }
        final Bitmap source = originals[target.getIndex()];
        if (source == null || source.isRecycled()) {
            return;
        }
        // Every request gets a new token, the no-filter one too, so a result still in flight for
        // this cell cannot overwrite a later choice.
        final int token = ++filterToken;
        filterTokens.put(target, token);
        if (config.getFilterType() == null || config.getFilterType() == GPUFilterType.NOFILTER) {
            target.replaceBitmap(source);
            return;
        }
        // Results can arrive out of order: for filter A (token 5) followed by B (token 6), a late
        // result from A no longer matches the latest token and is dropped, so B stays shown.
        FilterHelper.processBitmapAsync(getContext(), source, config.getFilterType(), result -> {
            Integer latest = filterTokens.get(target);
            if (result != null && latest != null && latest == token) {
                target.replaceBitmap(result);
            }
        });
    }

    public void exitFilterMode() {
        // The bar is released before it is removed; the selection is cleared even when no bar was
        // open.
        if (editingItem != null) {
            editingItem.release();
            itemContainer.removeItem(editingItem);
            editingItem = null;
        }
        clearSelection();
    }

    // ---------------------------------------------------------------- layout of all cells

    /**
     * inner and outer are the gap between cells and the margin round the collage in template
     * units; -1 keeps a value as it is.
     */
    public void setSpacing(int value, int inner, int outer) {
        for (CollageLayout layout : layouts()) {
            // Negative values such as -1 leave that setting of the layouts unchanged; the cells
            // are then rebuilt at the new geometry.
            if (inner >= 0) {
                layout.setBorderWidth(inner);
            }
            if (outer >= 0) {
                layout.setMargin(outer);
            }
        }
        buildCells();
    }

    /** Corner radius of every cell, in pixels of this view. */
    public void setRadius(int radius) {
        // Kept so that later buildCells and createResult use it; createResult scales it from view
        // pixels to output pixels.
        cornerRadius = radius;
        for (LibMaskImageViewTouch view : imageViews) {
            view.setCornerRadius(radius);
        }
    }

    /** Turns the photos of every cell by degrees and lays the cells out again. */
    public void setRotationDegree(int degree) {
        rotationDegree = degree;
        // Rebuilds the cells so each gets the new rotation through setLayoutRotation.
        buildCells();
    }

    public int getRotaitonDegree() {
        return rotationDegree;
    }

    public void setShadow(boolean on) {
        shadow = on;
        for (LibMaskImageViewTouch view : imageViews) {
            view.setShadow(shadow, shadowValue);
        }
    }

    public void setShadowValue(int value) {
        shadowValue = value;
        // Applies the current on/off state again, with the new strength, to every cell.
        setShadow(shadow);
    }

    // ---------------------------------------------------------------- background

    @Override
    public void setBackgroundColor(int color) {
        // Clears the gradient and the image so the colour is what shows.
        bgColor = color;
        bgDrawable = null;
        bgImage = null;
        invalidate();
    }

    public void setViewGradientBackground(Drawable drawable) {
        // A background image, if one is set, still draws over this drawable.
        bgDrawable = drawable;
        invalidate();
    }

    public void setBlurBackground(Drawable drawable, Bitmap bitmap) {
        bgImage = null;
        bgDrawable = drawable;
        invalidate();
    }

    /** mode 1 tiles a TITLE image and scales any other; the image replaces colour and gradient. */
    public void setBackgroundImageRes(int mode, WBImageRes res) {
        // A resource without a local bitmap keeps the current background.
        Bitmap bitmap = res != null ? res.getLocalImageBitmap() : null;
        if (bitmap == null) {
            return;
        }
        bgDrawable = null;
        bgImage = bitmap;
        bgImageTiled = mode == 1 && res.getFitType() == WBImageRes.FitType.TITLE;
        invalidate();
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        bgDrawable = null;
        bgImage = bitmap;
        bgImageTiled = false;
        invalidate();
    }

    public void clearBackgroundImage() {
        bgImage = null;
        invalidate();
    }

    public void clearBackground() {
        bgImage = null;
        bgDrawable = null;
        invalidate();
    }

    public void setHueValue(float value) {
        // Takes effect on the next draw; refreshBackground forces one.
        hueValue = value;
    }

    public void refreshBackground() {
        invalidate();
    }

    private void drawBackground(Canvas canvas, int width, int height) {
        // Layers from the bottom up: the colour always, then the drawable, then the image, so each
        // later layer hides the ones below it.
        canvas.drawColor(bgColor);
        if (bgDrawable != null) {
            bgDrawable.setBounds(0, 0, width, height);
            // A zero hue clears a filter set earlier, since the same drawable is drawn again each
            // time.
            bgDrawable.setColorFilter(hueValue != 0f ? HueRotateUtil.createHueFilter(hueValue) : null);
            bgDrawable.draw(canvas);
        }
        if (bgImage != null && !bgImage.isRecycled()) {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            if (bgImageTiled) {
                // REPEAT tiles the image at its own pixel size from the top-left corner; otherwise
                // the image is stretched to width x height without keeping its aspect.
                paint.setShader(new BitmapShader(bgImage, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                canvas.drawRect(0, 0, width, height, paint);
            } else {
                canvas.drawBitmap(bgImage, null, new RectF(0, 0, width, height), paint);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Painted before super.onDraw; the children are drawn after onDraw, so they cover the
        // background.
        drawBackground(canvas, getWidth(), getHeight());
        super.onDraw(canvas);
    }

    // ---------------------------------------------------------------- frame

    public void setFrame(FrameBorderRes res) {
        setFrameBorder(res);
    }

    /** Shows res over the collage; an IMAGE frame also brings its background colour or gradient. */
    public void setFrameBorder(FrameBorderRes res) {
        applyFrameBorder(res, viewWidth, viewHeight);
    }

    public void applyFrameBorder(FrameBorderRes res, int width, int height) {
        frameRes = res;
        if (res == null) {
            clearFrame();
            return;
        }
        // An IMAGE frame or a gradient background replaces the background drawable and clears any
        // background image.
        if (res.getBorderType() == FrameBorderRes.BorderType.IMAGE
                || res.getBackgroundType() == FrameBorderRes.BackgroundType.GRADIENT) {
            bgImage = null;
            bgDrawable = res.createBackgroundDrawable();
        }
        frameView.width = width;
        frameView.height = height;
        // The on-screen frame view gets res only when res has edge files or is an IMAGE frame;
        // otherwise it gets null, while frameRes stays set.
        frameView.setCurrentRes(res.hasEdgeFiles() || res.getBorderType() == FrameBorderRes.BorderType.IMAGE ? res : null);
        invalidate();
    }

    public void clearFrame() {
        // A background that the frame brought with it is left in place.
        frameRes = null;
        frameView.clear();
        frameView.invalidate();
    }

    // ---------------------------------------------------------------- stickers and text

    public StickerCanvasView getSfcView_faces() {
        return stickerCanvas;
    }

    /**
     * The text layer puts its texts on this view's sticker canvas; the canvas's events go to it,
     * so that a double tap on a text opens it for editing.
     */
    public void setShowTextView(ShowTextStickerView view) {
        stickerCanvas.setStickerCallBack(view);
    }

    public int getStickerCount() {
        return stickerCanvas != null ? stickerCanvas.getStickersCount() : 0;
    }

    /** Adds bitmap as a sticker a fifth of the collage wide, in its middle. */
    public void addSticker(Bitmap bitmap) {
        if (bitmap == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        Sticker sticker = new Sticker(width);
        sticker.setBitmap(bitmap);
        // At 1000 x 1200 the target is 200 px; a sticker 400 px wide scales by 0.5 and is offset
        // by (400, 500).
        float target = width / 5.0f;
        float scale = target / sticker.getWidth();
        Matrix dstMatrix = new Matrix();
        Matrix translateMatrix = new Matrix();
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(scale, scale);
        translateMatrix.postTranslate((width - target) / 2, (height - target) / 2);
        stickerCanvas.addSticker(sticker, dstMatrix, translateMatrix, scaleMatrix);
        stickerCanvas.cancelSelected();
        stickerCanvas.invalidate();
    }

    // ---------------------------------------------------------------- result

    /**
     * Draws the collage size pixels wide (the height follows the canvas ratio) and hands it to
     * listener: background, every cell with its photo as placed by the user, the frame, then the
     * sticker and text layer.
     */
    public void createResult(int size, TemplateViewListener listener) {
        // Nothing is drawn or reported before a layout size is known, or for a size that is not
        // positive.
        if (viewWidth <= 0 || viewHeight <= 0 || size <= 0) {
            return;
        }
        int outWidth = size;
        // The height keeps the on-screen ratio: size 2048 on a 1080 x 1350 view gives 2048 x 2560.
        int outHeight = Math.round(size * ratio());
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        drawBackground(canvas, outWidth, outHeight);
        // Geometry is computed again at the output scale rather than scaled up from screen pixels.
        // sizeScale, about 1.9 in that example, converts the corner radius, so 20 px becomes 38.
        float scale = outWidth / 3060f;
        float ratio = ratio();
        float sizeScale = outWidth / (float) viewWidth;
        List<CollageLayout> layouts = layouts();
        // Bounded by both lengths in case the template and the cells differ in count.
        for (int i = 0; i < layouts.size() && i < imageViews.length; i++) {
            CollageLayout layout = layouts.get(i);
            Rect bounds = layout.getBounds(ratio);
            Path path = layout.buildPath(scale, scale, bounds.left, bounds.top, ratio);
            // Each cell's translation is undone before the next cell is drawn.
            int save = canvas.save();
            canvas.translate(Math.round(bounds.left * scale), Math.round(bounds.top * scale));
            imageViews[i].drawTo(canvas, Math.max(1, Math.round(bounds.width() * scale)),
                    Math.max(1, Math.round(bounds.height() * scale)), path, Math.round(cornerRadius * sizeScale));
            canvas.restoreToCount(save);
        }
        if (frameRes != null) {
            // A separate frame view, sized to the output, draws the frame and is then cleared.
            FramesViewProcess frame = new FramesViewProcess(getContext());
            frame.width = outWidth;
            frame.height = outHeight;
            frame.setCurrentRes(frameRes);
            Bitmap frameBitmap = frame.getBitmap();
            if (frameBitmap != null && !frameBitmap.isRecycled()) {
                canvas.drawBitmap(frameBitmap, null, new RectF(0, 0, outWidth, outHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
            }
            frame.clear();
        }
        if (stickerCanvas != null && stickerCanvas.getStickersCount() > 0) {
            Bitmap stickers = stickerCanvas.getResultBitmap();
            if (stickers != null && !stickers.isRecycled()) {
                // The sticker layer's bitmap is stretched over the whole output.
                canvas.drawBitmap(stickers, null, new RectF(0, 0, outWidth, outHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
            }
        }
        if (listener != null) {
            // Called on the caller's thread; the bitmap passes to the listener from here on.
            listener.onBitmapCreated(result);
        }
    }

    // ---------------------------------------------------------------- end of life

    /** Stops the filter bar and the frame; the photos stay with their owner. */
    public void destroy() {
        exitFilterMode();
        clearFrame();
    }

    public void release() {
        // Photos are detached from the cells but not recycled here.
        for (LibMaskImageViewTouch view : imageViews) {
            view.setImageBitmap(null);
        }
        cellLayer.removeAllViews();
        imageViews = new LibMaskImageViewTouch[0];
        originals = new Bitmap[0];
        selectedImageView = null;
        bgImage = null;
        bgDrawable = null;
    }
}
