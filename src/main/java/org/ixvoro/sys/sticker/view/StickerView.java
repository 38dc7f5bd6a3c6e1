/*
 * Keeps an ordered list of sticker entries and draws the visible ones in list order, so later
 * entries appear on top; hit tests run from the end, so the topmost visible sticker wins. In
 * handleTouchEvent, a down event goes first to the transform panel's move handle and body, and
 * otherwise to hit testing, which updates the active sticker and lastSelected; every event then
 * passes to the GestureDetector and the panel. setTransformPanel must be called before touch
 * handling and before the active-sticker methods, which use the panel without a null check, and
 * rendering needs a size provider. Stickers can be shown, hidden or selected by id, rendered
 * together to one bitmap, or saved as separate PNG files.
 */
package org.ixvoro.sys.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.ixvoro.sys.bitmap_output.save.SaveCallback;
import org.ixvoro.sys.sticker.base.StickerEntry;
import org.ixvoro.sys.sticker.base.Sticker;
import org.ixvoro.sys.panel.data.ImageSlotItem;
import org.ixvoro.sys.sticker.util.BitmapFileSaver;
import org.ixvoro.sys.sticker.util.ImageTransformPanel;
import org.ixvoro.sys.sticker.util.SizeProvider;
import org.ixvoro.sys.sticker.util.StickerListener;
import org.ixvoro.sys.sticker.util.StickerRenderer;

/**
 * <blockquote><pre>
 * 贴纸的绘制和操作
 * </pre></blockquote>
 */
public class StickerView implements StickerRenderer, StickerHost {

    /**
     * Supplies the target output size and the screen size; renderToBitmap scales by their ratio.
     */
    protected SizeProvider sizeProvider;

    /**
     * Only release() uses it; nothing here draws it.
     */
    protected BitmapDrawable background;

    /**
     * Z-order list: index 0 is drawn first and sits at the bottom, while the last entry is on top
     * and is hit first. Several methods lock on this list object.
     */
    protected List<StickerEntry> stickers = new LinkedList<>();

    /**
     * May be null; each callback site checks it first.
     */
    protected StickerListener listener;

    /**
     * Created once, by the first setTransformPanel call.
     */
    protected GestureDetector gestureDetector;

    protected ImageTransformPanel transformPanel;

    protected boolean touchEnabled;

    /**
     * Entry chosen by the last selecting down event or selectSticker call; handleTouchEvent
     * compares it by reference, so onStickerSelected fires only when the hit changes.
     */
    protected StickerEntry lastSelected;

    public void setSizeProvider(SizeProvider sizeProvider) {
        this.sizeProvider = sizeProvider;
    }

    public void setEditable(boolean enable) {

    }

    public void clearSelection() {
        // Only the selected flag is cleared; the panel's active sticker stays set.
        if (this.transformPanel != null) this.transformPanel.selected = false;
    }

    public void clearStickers() {
        // 清理掉所有贴纸
        if (stickers != null) {
            if (stickers.size() > 0) {
                for (int i = 0; i < stickers.size(); i++) {
                    StickerEntry item = stickers.get(i);
                    // Only stickers that are still active are released before the list is emptied.
                    if (item.getSticker().isActive()) item.getSticker().release();
                }
            }
            synchronized (stickers) {
                stickers.clear();
            }
        }
    }

    /**
     * If no id matches, nothing changes.
     */
    public void showSticker(int id) {
        if (stickers != null) {
            synchronized (stickers) {
                StickerEntry selected = null;
                if (stickers.size() > 0) {
                    // When no id matches, the loop ends with selected holding the last entry, so
                    // the id is checked again before visibility changes.
                    for (int i = 0; i < stickers.size(); i++) {
                        selected = stickers.get(i);
                        if (selected != null && selected.getSticker().id == id) {
                            break;
                        }
                    }
                }
                if (selected != null && selected.getSticker().id == id) selected.visible = true;
            }
        }
    }

    public Sticker getActiveSticker() {
        // Needs transformPanel set; the panel owns the active entry, and this unwraps its Sticker
        // or returns null if there is none.
        StickerEntry activeSticker = transformPanel.getActiveSticker();
        return activeSticker != null ? activeSticker.getSticker() : null;
    }

    public StickerEntry getLastSelected() {
        return lastSelected;
    }

    public List<StickerEntry> getStickers() {
        // Returns the live list, so changes made by callers affect drawing and hit testing.
        return stickers;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public int countInactiveStickers() {
        int inactiveSticker = 0;
        if (stickers != null && stickers.size() > 0) {
            for (int i = 0; i < stickers.size(); i++) {
                StickerEntry item = stickers.get(i);
                // Counts entries whose sticker reports that it is not active.
                if (!item.getSticker().isActive()) inactiveSticker++;
            }
        }
        return inactiveSticker;
    }

    // 移除实体
    public void removeActiveSticker() {
        // 去掉当前实体
        StickerEntry activeSticker = transformPanel.getActiveSticker();
        if (activeSticker != null) {
            // The entry leaves the list, but its sticker is not released here.
            stickers.remove(activeSticker);
            transformPanel.setActiveSticker(null);
        }
    }

    public void setTransformPanel(ImageTransformPanel p) {
        transformPanel = p;
        // Later panels reuse this detector, which was built with the first panel's context; its
        // listener points at this view, not at the panel.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(transformPanel.getContext(), new StickerGestureListener(this));
        }

    }

    /**
     * If no id matches, nothing changes.
     */
    public void hideSticker(int id) {
        if (stickers != null) {
            synchronized (stickers) {
                StickerEntry selected = null;
                if (stickers.size() > 0) {
                    for (int i = 0; i < stickers.size(); i++) {
                        // Same search as showSticker; the id recheck after the loop guards against
                        // the fall-through to the last entry.
                        selected = stickers.get(i);
                        if (selected != null && selected.getSticker().id == id) {
                            break;
                        }
                    }
                }
                if (selected != null && selected.getSticker().id == id) selected.visible = false;
            }
        }
    }

    /**
     * If no id matches, nothing changes.
     */
    public void showStickerWithAngle(int id, float angle) {
        if (stickers != null) {
            synchronized (stickers) {
                StickerEntry selected = null;
                if (stickers.size() > 0) {
                    for (int i = 0; i < stickers.size(); i++) {
                        selected = stickers.get(i);
                        if (selected != null && selected.getSticker().id == id) {
                            break;
                        }
                    }
                }
                // The angle is set only together with making the entry visible.
                if (selected != null && selected.getSticker().id == id) {
                    selected.visible = true;
                    selected.angle = angle;
                }
            }
        }
    }

    public Bitmap renderToBitmap() {
        // The selected flag is cleared before drawing, as the save path also does.
        if (transformPanel != null && transformPanel.selected)
            transformPanel.selected = false;
        int targetWidth = sizeProvider.getWidth();
        int targetHeight = sizeProvider.getHeight();
        // Drawing happens in screen coordinates and is then scaled to the target; e.g. a 2160-wide
        // target over a 1080-wide screen gives scaleX 2, so a sticker at x 100 lands at x 200.
        final float scaleX = (float) targetWidth / sizeProvider.getScreenWidth();
        final float scaleY = (float) targetHeight / sizeProvider.getScreenHeight();
        // Only visible stickers are drawn onto this new ARGB_8888 bitmap; the background is not
        // drawn, and the caller owns the result.
        Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scaleX, scaleY); // 坐标缩放
        drawStickers(canvas);
        return bitmap;
    }

    /**
     * If no id matches, the last entry is selected: SlideView's first selection after a text add
     * passes id 0, which no sticker has, to select the sticker just added. Without a transform
     * panel nothing changes.
     */
    public void selectSticker(int id) {
        if (stickers != null) {
            synchronized (stickers) {
                StickerEntry selected = null;
                if (stickers.size() > 0) {
                    for (int i = 0; i < stickers.size(); i++) {
                        selected = stickers.get(i);
                        if (selected != null && selected.getSticker().id == id) {
                            break;
                        }
                    }
                }
                // selected is null only when the list is empty or the loop ended on a null
                // element.
                if (selected != null) {
                    if (transformPanel == null) return;
                    transformPanel.setActiveSticker(selected);
                    transformPanel.selected = true;
                    lastSelected = selected;
                }
            }
        }
    }

    public void setActiveStickerPosition(int x, int y) {
        StickerEntry activeSticker = transformPanel.getActiveSticker();
        // Locked stickers keep their position; the coordinates are stored as given, with no
        // clamping.
        if (activeSticker != null && !activeSticker.getSticker().isLocked()) {
            activeSticker.x = x;
            activeSticker.y = y;
        }
    }

    public void setCanvasSize(int width, int height) {
        // Without a size provider, the call does nothing.
        if (sizeProvider != null) {
            sizeProvider.setWidth(width);
            sizeProvider.setHeight(height);
        }
    }

    // 与 findStickerAt 相同，但命中时通知监听器
    public StickerEntry pickStickerAt(float x, float y) {
        for (int i = getStickerCount() - 1; i >= 0; i--) {
            StickerEntry item = stickers.get(i);
            if (item.visible && item.contains(x, y)) {
                if (listener != null) {
                    listener.onStickerSelected(item.getSticker());
                }
                return item;
            }
        }

        return null;
    }

    public StickerEntry findStickerAt(float x, float y) {
        // The search runs from last to first, the reverse of draw order, so a point covered by two
        // stickers returns the one drawn on top; hidden entries are skipped.
        for (int i = getStickerCount() - 1; i >= 0; i--) {
            StickerEntry item = stickers.get(i);
            if (item.visible && item.contains(x, y)) return item;
        }

        return null;
    }

    /**
     * On a down event, the move handle and panel take precedence over
     * sticker hit testing; otherwise the hit decides selection.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        StickerEntry sticker;
        // transformPanel must be set, since it is dereferenced for every event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (transformPanel.isOnMoveHandle((int) event.getX(), (int) event.getY())) {
                if (listener != null) {
                    listener.onScrollStarted();
                }
                // These early returns keep the down event from reaching the gesture detector.
                return transformPanel.handleTouch(event);
            } else if (transformPanel.isOnPanel((int) event.getX(), (int) event.getY())) {
                if (listener != null) {
                    listener.onPanelTouched();
                }
                return transformPanel.handleTouch(event);
            } else {
                sticker = findStickerAt(event.getX(), event.getY());
                if (sticker != null) {
                    transformPanel.selected = true;
                    // The selection callback fires only when the hit differs from lastSelected, so
                    // pressing the same sticker again does not repeat it.
                    if (lastSelected != sticker) {
                        lastSelected = sticker;
                        if (listener != null) {
                            listener.onStickerSelected(sticker.getSticker());
                        }
                    }
                    transformPanel.setActiveSticker(sticker);
                } else {
                    transformPanel.setActiveSticker(null);
                    lastSelected = null;
                    if (listener != null) {
                        listener.onEmptyTouch();
                    }
                }
            }
        }
        // For the same down event, StickerGestureListener.onDown also reports onStickerTouch or
        // onEmptyTouch.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        // The panel's result is returned for every event; the detector's result is ignored.
        return transformPanel.handleTouch(event);
    }

    public List<ImageSlotItem> saveStickers(
        Context context,
        String path,
        String stubName,
        int format,
        SaveCallback callback
    ) {
        // Without a size provider, width and height are 0, so the save reports completion and
        // returns null.
        final int width = sizeProvider != null ? sizeProvider.getWidth() : 0;
        final int height = sizeProvider != null ? sizeProvider.getHeight() : 0;
        return saveStickersWithSize(context, path, stubName, width, height, format, callback);
    }

    public List<ImageSlotItem> saveStickersWithSize(
        Context context,
        String path,
        String stubName,
        int width,
        int height,
        int format,
        SaveCallback callback
    ) {
        if (transformPanel != null && transformPanel.selected)
            transformPanel.selected = false; // 保存前将活动项强制退出

        // A non-positive size ends the save at once; the callback still fires, with the directory
        // path and null.
        if (width <= 0 || height <= 0) {
            if (callback != null) {
                callback.onSaveComplete(path, null);
            }
            return null;
        }

        // A null list returns without calling the callback.
        if (stickers == null) return null;
        List<ImageSlotItem> items = new ArrayList<>();

        synchronized (stickers) {
            if (stickers.size() > 0) {
                for (int i = 0; i < stickers.size(); i++) {
                    StickerEntry item = stickers.get(i);
                    if (item == null) {
                        continue;
                    }

                    ImageSlotItem slotItem = item.toImageSlotItem(width, height, format); // 获取贴纸数据内容
                    // Entries whose data or bitmap is missing are skipped, but i still advances,
                    // so file numbers can have gaps.
                    if (slotItem == null) {
                        Log.i("InstaSticker", "SingleStickerRes is null : " + i);
                        continue;
                    }

                    Bitmap bitmap = slotItem.getBitmap();
                    if (bitmap == null || bitmap.isRecycled()) {
                        Log.i("InstaSticker", "Bitmap is null : " + i);
                        continue;
                    }

                    // The file name uses the list index; e.g. path /a, stubName s and i 2 give
                    // /a/s_2.png.
                    final String fullPath = path + "/" + String.format("%s_%d.png", stubName, i);
                    Log.i("InstaSticker", "Save Sticker : " + fullPath);
                    slotItem.setPath(fullPath);
                    slotItem.stickerId = item.getSticker().id; // 贴纸 ID
                    // The item is added before the write, and a failed write is only logged, so
                    // returned items can name files that were not written.
                    items.add(slotItem);
                    final boolean isSuc = BitmapFileSaver.save(bitmap, fullPath, 100, true);
                    Log.i("InstaSticker", "Save to Sticker isSuc: " + isSuc);
                    // After the write, the item's bitmap is cleared; the returned items carry the
                    // path and the sticker id.
                    slotItem.setBitmap(null);
                }
            }
            // Completion is reported while the lock is still held, even when no entry was written.
            if (callback != null) {
                callback.onSaveComplete(path, null);
            }
        }
        return items;
    }

    public void setStickerListener(StickerListener listener) {
        this.listener = listener;
    }

    public void drawStickers(Canvas canvas) {
        // List order is paint order, so later entries paint over earlier ones.
        for (StickerEntry item : stickers) if (item.visible) item.onDraw(canvas);
    }

    /**
     * Releases all stickers and recycles the background bitmap.
     */
    public void release() {
        // Unlike clearStickers, this releases every sticker, active or not.
        for (StickerEntry item : stickers) item.getSticker().release();
        if (background != null && background.getBitmap() != null) {
            // The drawable's callback is detached before its bitmap is recycled.
            background.setCallback(null);
            background.getBitmap().recycle();
        }

        stickers.clear();
        background = null;
    }

    /**
     * Resets the data.
     */
    public void reset() {
        release();
        // A new list object replaces the cleared one, so a list obtained earlier from getStickers
        // no longer tracks this view.
        stickers = new LinkedList<>();
    }

    public void drawSticker(StickerEntry s) {
        // Puts the sticker back at the end of the list, so it draws on top.
        synchronized (stickers) {
            // There is no duplicate check: adding an entry that is already in the list makes it
            // appear twice.
            stickers.add(s);
        }
    }

    public void removeSticker(StickerEntry s) {
        // Removes the first matching entry; its sticker is not released.
        stickers.remove(s);
    }
}
