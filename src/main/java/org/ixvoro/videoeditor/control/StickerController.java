/*
 * Keeps a StickerCanvasView and the selection state in step: it receives the canvas's
 * StickerListener events, records the selected Sticker and its id, and forwards events to
 * registered listeners and an optional StickerCallback. Stickers enter through loadSticker (a GIF
 * from assets or a file) or addBitmapSticker, and bitmaps it is handed are kept in a list so that
 * removal by a panel touch can recycle them. updateStickerAlpha, fed by a StickerStore of time
 * ranges, hides or fades canvas stickers as playback progresses. With a null canvas the listener
 * list is never created, so addListener and event forwarding do nothing.
 */
package org.ixvoro.videoeditor.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.sticker.GifSticker;
import org.ixvoro.slideshow.sticker.StickerItem2;
import org.ixvoro.slideshow.sticker.StickerStore;
import org.ixvoro.sys.sticker.base.Sticker;
import org.ixvoro.sys.sticker.drawonview.StickerCanvasView;
import org.ixvoro.sys.sticker.util.StickerListener;

public class StickerController implements StickerListener {

    /**
     * Per-slide time ranges read by updateStickerAlpha; while this is null that method does
     * nothing.
     */
    StickerStore slideStickers;

    public StickerCallback callback;
    private Sticker currentSticker;
    /**
     * Bitmaps handed to this controller; onPanelTouched recycles a sticker's bitmap only if it is
     * found here.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Id of the selected sticker, or -1 when nothing is selected; compared against StickerItem2
     * ids in updateStickerAlpha.
     */
    private int selectedIndex = -1;

    private StickerCanvasView canvasView;

    private List<StickerListener> listeners;

    /**
     * Sets up the canvas layers and registers this controller as its sticker callback before any
     * sticker is added.
     */
    public StickerController(StickerCanvasView canvasView) {
        this.canvasView = canvasView;
        if (this.canvasView != null) {
            this.canvasView.init();
            this.canvasView.setupLayer();
            this.canvasView.setStickerCallBack(this);

            listeners = new ArrayList<>();
        }
    }

    public void setCallback(StickerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStickerSelected(Sticker sticker) {
        this.currentSticker = sticker;
        if (sticker != null) {
            this.selectedIndex = sticker.id;
        } else {
            this.selectedIndex = -1;
        }

        if (listeners != null) {
            for (StickerListener l : listeners) {
                l.onStickerSelected(sticker);
            }
        }

        // Listeners hear about deselection (null) too, but the callback is told only about a real
        // sticker id.
        if (callback != null) {
            if (sticker != null) {
                callback.onStickerSelected(sticker.id);
            }
        }
    }

    /**
     * Selects the given sticker on the canvas without notifying listeners or the callback; null
     * only clears the stored index.
     */
    public void restoreSticker(Sticker sticker) {
        this.currentSticker = sticker;
        if (sticker != null) {
            this.selectedIndex = sticker.id;
            if (this.canvasView != null) {
                this.canvasView.cancelSelection();
                this.canvasView.setCurSelected(this.selectedIndex);
                this.canvasView.invalidate();
            }
        } else {
            this.selectedIndex = -1;
        }
    }

    @Override
    public void onPanelTouched() {
        // Starts from the stored index so the callback still gets a value, possibly -1, when no
        // sticker is current.
        int index = selectedIndex;
        if (currentSticker != null) {
            this.canvasView.removeCurrentSticker();
            index = currentSticker.id;

            // The bitmap is recycled only if this controller tracks it, matched by identity;
            // untracked bitmaps are left alone.
            Bitmap bitmap = currentSticker.getBitmap();
            for (int i = bitmaps.size() - 1; i >= 0; i--) {
                if (bitmap == bitmaps.get(i)) {
                    bitmaps.remove(bitmap);
                    bitmap.recycle();

                    index = currentSticker.id;
                    break;
                }
            }
            currentSticker = null;
            selectedIndex = -1;
        }

        if (callback != null) {
            callback.onStickerRemoved(index);
        }

        if (listeners != null) {
            for (StickerListener l : listeners) {
                l.onPanelTouched();
            }
        }
    }

    /**
     * Drops list entries whose bitmaps were already recycled elsewhere and recycles nothing
     * itself; walking backward keeps index-based removal from skipping elements.
     */
    public void recycleBitmaps() {
        if (bitmaps != null) {
            Bitmap bitmap = null;
            for (int i = bitmaps.size() - 1; i >= 0; i--) {
                bitmap = bitmaps.get(i);
                if (bitmap != null && bitmap.isRecycled()) {
                    bitmaps.remove(i);
                }
            }
        }
    }

    public int getStickersCount() {
        return this.canvasView != null ? this.canvasView.getStickersCount() : 0;
    }

    public void clearSelection() {
        selectedIndex = -1;
        currentSticker = null;
        if (this.canvasView != null) {
            this.canvasView.cancelSelection();
            this.canvasView.invalidate();
        }
    }

    public void trackBitmap(Bitmap bitmap) {
        if (bitmaps != null) {
            bitmaps.add(bitmap);
        }
    }

    /**
     * Loads from assets when type is 0, otherwise from the file path; an IOException is only
     * printed and the sticker is still added and made current.
     */
    public Sticker loadSticker(Context context, int type, String source, int canvasWidth, int canvasHeight) {
        float GIF_SIZE_SCALE = 5;

        float gifSize = canvasWidth / GIF_SIZE_SCALE;
        float gifSizeHeight = canvasHeight / GIF_SIZE_SCALE;
        GifSticker sticker = new GifSticker(canvasWidth);
        try {
            if (type == 0) {
                sticker.loadFromAssets(context.getAssets(), source);
            } else {
                sticker.loadFromFile(source);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Scale makes the sticker half the canvas width, e.g. canvas 1000 and sticker width 250
        // give 2; the translation centres a fifth-size box, so 1000 by 500 gives (400, 200).
        float scale = (canvasWidth / 2.0f) / sticker.getWidth();

        Matrix unusedMatrix = new Matrix();
        Matrix translateMatrix = new Matrix();
        Matrix scaleMatrix = new Matrix();

        scaleMatrix.postScale(scale, scale);
        translateMatrix.postTranslate((canvasWidth - gifSize) / 2, (canvasHeight - gifSizeHeight) / 2);
        canvasView.addSticker(sticker, unusedMatrix, translateMatrix, scaleMatrix);
        canvasView.cancelSelection();
        currentSticker = sticker;
        canvasView.invalidate();

        return currentSticker;
    }

    @Override
    public void onScrollStarted() {
        // A scroll start is reported to the callback as onStickerCleared; listeners are not told.
        if (callback != null) {
            callback.onStickerCleared();
        }
    }

    @Override
    public void onDoubleTap() {
        if (listeners != null) {
            for (StickerListener l : listeners) {
                l.onDoubleTap();
            }
        }

        // Listeners are notified first, then the callback receives onStickerDragEnded.
        if (callback != null) {
            callback.onStickerDragEnded();
        }
    }

    /**
     * Returns -1 without touching the canvas for a null, recycled or empty bitmap or a
     * non-positive canvas size; otherwise returns the id from addSticker.
     */
    public int addBitmapSticker(Bitmap bitmap, int canvasWidth, int canvasHeight) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0
                || canvasWidth <= 0 || canvasHeight <= 0) {
            return -1;
        }
        float GIF_SIZE_SCALE = 5;

        float gifSize = canvasWidth / GIF_SIZE_SCALE;
        float gifSizeHeight = canvasHeight / GIF_SIZE_SCALE;
        Sticker sticker = new Sticker(canvasWidth);

        sticker.setBitmap(bitmap);
        // Scales to a fifth of the canvas width: a 1000 by 500 canvas with a 400-wide bitmap gives
        // scale 0.5 and a translation of (400, 200).
        float scale = (gifSize) / sticker.getWidth();

        Matrix unusedMatrix = new Matrix();
        Matrix translateMatrix = new Matrix();
        Matrix scaleMatrix = new Matrix();

        scaleMatrix.postScale(scale, scale);
        translateMatrix.postTranslate((canvasWidth - gifSize) / 2, (canvasHeight - gifSizeHeight) / 2);

        // Tracked before adding so that a later panel touch on this sticker can find and recycle
        // it.
        this.bitmaps.add(bitmap);

        int id = canvasView.addSticker(sticker, unusedMatrix, translateMatrix, scaleMatrix);
        canvasView.cancelSelection();
        currentSticker = sticker;
        canvasView.invalidate();

        return id;
    }

    /**
     * Selects by id on the canvas and takes the canvas's getCurRemoveSticker result as the current
     * sticker; without a canvas only the index is stored.
     */
    public void setSelectedIndex(int index) {
        if (this.canvasView != null) {
            this.canvasView.cancelSelection();
            this.canvasView.setCurSelected(index);
            this.canvasView.invalidate();
            currentSticker = this.canvasView.getCurRemoveSticker();
        } else {
            currentSticker = null;
        }
        selectedIndex = index;
    }

    @Override
    public void onEmptyTouch() {
        // Clears selection state locally and forwards to listeners; the callback is not notified.
        currentSticker = null;
        selectedIndex = -1;
        if (listeners != null) {
            for (StickerListener l : listeners) {
                l.onEmptyTouch();
            }
        }
    }

    public void setSlideStickers(StickerStore stickers) {
        this.slideStickers = stickers;
    }

    // Hides stickers outside their time range and fades out the visible ones near their end.
    public void updateStickerAlpha(int workProgress, int totalTime) {
        if (slideStickers != null) {
            // Fade length is 200 in the same unit as workProgress and totalTime; both are turned
            // into ratios of totalTime to compare with startRatio and endRatio.
            int transitionDuration = 200;
            float ratioD = transitionDuration / (float) totalTime;
            float ratioProgress = workProgress * 1.0f / (float) totalTime;

            if (slideStickers.getCount() > 0 && slideStickers != null && canvasView != null) {
                StickerItem2 item = null;
                for (int i = 0; i < slideStickers.getCount(); i++) {
                    item = slideStickers.getStickerAt(i);
                    // Outside its range a sticker is hidden, and if it is the selected one the
                    // canvas selection is dropped too.
                    if (!(ratioProgress >= item.startRatio && ratioProgress <= item.endRatio)) {
                        canvasView.hideSticker(item.id);
                        if (item.id == selectedIndex) {
                            canvasView.cancelSelection();
                        }
                    } else {
                        float alpha = 1.0f;
                        // Fading starts ratioD before the end: with totalTime 10000, ratioD is
                        // 0.02, an item ending at 0.5 fades from 0.48, and progress 0.49 gives
                        // alpha 0.5.
                        float s = item.endRatio - ratioD;
                        if (s > item.startRatio) {
                            float off = ratioProgress - s;
                            if (off > 0) {
                                alpha = 1.0f - off / ratioD;
                                if (alpha > 1) {
                                    alpha = 1;
                                } else if (alpha < 0) {
                                    alpha = 0;
                                }
                            }
                        } else {
                            // An item whose range is no longer than the fade window is drawn fully
                            // transparent for its whole range.
                            alpha = 0;
                        }
                        canvasView.setStickerAlpha(item.id, alpha);
                    }
                }
                canvasView.invalidate();
            }
        }
    }

    /**
     * Notifications to the owner; each receives a sticker id or, for removal, the index worked out
     * in onPanelTouched.
     */
    public interface StickerCallback {
        void onStickerRemoved(int index);

        void onStickerCleared();

        void onStickerSelected(int index);

        void onStickerDragEnded();
    }

    @Override
    public void onStickerTouch(Sticker sticker) {
        // A touch only updates the current sticker; selectedIndex and listeners are left
        // unchanged.
        this.currentSticker = sticker;
    }

    /**
     * Gives the selected sticker a new picture, e.g. after its text was edited.
     */
    public void updateStickerBitmap(Bitmap bitmap) {
        if (currentSticker != null && bitmap != null && !bitmap.isRecycled()) {
            currentSticker.setBitmap(bitmap);
            // Tracking the new bitmap lets onPanelTouched recycle it when this sticker is removed.
            trackBitmap(bitmap);
            if (canvasView != null) {
                canvasView.invalidate();
            }
        }
    }

    /**
     * Ignored when the controller was built without a canvas, since the list was never created.
     */
    public void addListener(StickerListener l) {
        if (this.listeners != null) {
            this.listeners.add(l);
        }
    }
}
