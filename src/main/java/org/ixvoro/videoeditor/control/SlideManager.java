/*
 * Holds the ordered list of input resources for a slideshow and derives timing from it: total
 * duration, each item's start and end offset in ms, and which item covers a given time. List edits
 * can be queued as AddResTask, RemoveResTask and MoveResTask through post. These apply only when
 * runPendingTasks drains the queue, which PlayHandler triggers on message 4096; insertRes and
 * removeRes change the list at once. A shared BitmapCache serves decoded images, and its entries
 * are evicted and the derived files deleted when resources are removed or released. setTheme
 * records offsets from the current theme and evicts the previous theme's effect textures.
 */
package org.ixvoro.videoeditor.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import beauty.musicvideo.collagemaker.videoshow.R;
import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.ixvoro.cache.BitmapCache;
import org.ixvoro.cache.ImageRequest;
import org.ixvoro.videotheme.loader.ThemeLoader;
import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.videoeditor.resouce.InputRes;
import org.ixvoro.videoeditor.theme.json.VIThemeEffectItem;
import org.ixvoro.videoeditor.theme.json.VIThemeEffectTexture;

public class SlideManager {

    public interface DoneCallback {
        void onDone();
    }

    /**
     * Shared BitmapCache singleton. While it is null, as after clear(), many methods become no-ops
     * or return null.
     */
    public BitmapCache loader = null;
    /**
     * Package-private so the queued tasks edit it directly. It is null until set, and most queries
     * then return 0, -1 or null.
     */
    List<InputRes> resList = null;
    /**
     * Only computeTotalDuration writes this field; sumResDuration returns the same sum without
     * storing it.
     */
    public int totalTime = 0;
    /**
     * Holds pending list edits. Every access except clear() locks on this list itself.
     */
    final LinkedList<Runnable> taskQueue;
    public ThemeLoader theme = null;
    /**
     * Set by setTheme from the current ThemeLoader, and reset to false or 0 when there is no theme
     * or the matching flag is off.
     */
    public boolean hasTransOffset = false;
    public boolean hasEffectOffset = false;
    public int transOffsetX = 0;
    public int transOffsetY = 0;
    public int effectOffsetX = 0;
    public int effectOffsetY = 0;

    public SlideManager() {
        taskQueue = new LinkedList<>();
        loader = BitmapCache.getInstance();
    }

    /**
     * The loader field is still null at this point, so the cache is fetched whenever a list is
     * given. A null list leaves loader null until initLoader or runPendingTasks runs.
     */
    public SlideManager(List<InputRes> resList) {
        taskQueue = new LinkedList<>();
        this.resList = resList;
        if (this.resList != null && (this.loader == null || BitmapCache.released)) {
            this.loader = BitmapCache.getInstance();
        }

        sumResDuration();
    }

    /**
     * Tasks are only queued here and later run on whatever thread calls runPendingTasks. A null
     * runnable is dropped.
     */
    public void post(Runnable runnable) {
        if (runnable != null) {
            synchronized (taskQueue) {
                taskQueue.add(runnable);
            }
        }
    }

    public void setResList(List<InputRes> resList) {
        this.resList = resList;
        sumResDuration();
    }

    public int getResCount() {
        return this.resList != null ? this.resList.size() : 0;
    }

    public List<InputRes> getResList() {
        return resList;
    }

    public int indexOfRes(InputRes res) {
        int pos = -1;
        if (res != null && resList != null && resList.contains(res)) {
            pos = resList.indexOf(res);
        }
        return pos;
    }

    /**
     * Sums computeLength of all earlier items and adds 10; e.g. earlier lengths 3000 and 2500 give
     * 5510 for the third item. The first item gets 10, and a resource not in the list gets 0.
     */
    public int getStartOffset(InputRes res) {
        int offset = 0;
        if (res != null && resList != null && resList.contains(res)) {
            int index = this.resList.indexOf(res);
            if (index >= 0 && index < this.resList.size()) {
                for (int i = 0; i < index; ++i) {
                    InputRes item = resList.get(i);
                    if (item != null) {
                        offset += item.computeLength();
                    }
                }
                offset = 10 + offset;
            }
        }
        return offset;
    }

    public void initLoader() {
        this.loader = BitmapCache.getInstance();
    }

    public void runPendingTasks() {
        // With no list the queue is left untouched, so queued tasks wait until a list is set.
        if (resList == null) {
            return;
        }
        if (loader == null) {
            loader = BitmapCache.getInstance();
        }

        // The queue lock is held while each task runs, so a post from another thread waits for the
        // whole drain. A task that posts on this thread gets the lock again because it is
        // reentrant, and its new task runs in the same loop.
        synchronized (taskQueue) {
            while (!taskQueue.isEmpty()) {
                Runnable runnable = taskQueue.removeFirst();
                runnable.run();
            }
        }
    }

    /**
     * Adds each item's computeLength and subtracts the last item's transition duration; e.g. three
     * items of 3000 with a 500 transition on the last give 8500. The list is locked while summing,
     * and the result is not stored in totalTime.
     */
    public int sumResDuration() {

        int total = 0;

        if (resList != null) {
            synchronized (resList) {
                for (int i = 0; i < resList.size(); ++i) {

                    InputRes item = resList.get(i);
                    if (item != null) {
                        total += item.computeLength();
                        if (i == resList.size() - 1) {
                            total -= item.getTransDuration();
                        }
                    }
                }
            }
        }

        return total;
    }

    /**
     * Evicts and deletes only the preview and bordered images and clears their paths. The frame
     * image is evicted only for type 2 and its file is kept. Nothing happens without a loader or a
     * list.
     */
    public void releaseRes(InputRes res) {

        if (this.loader == null || resList == null) {
            return;
        }
        if (res != null) {
            if (loader != null && !BitmapCache.released) {
                if (res.type == 2) {
                    loader.removeBitmap(res.framePath);
                }

                loader.removeBitmap(res.previewPath);
                loader.removeBitmap(res.borderedPath);
            }
            this.deleteFile(res.previewPath);
            this.deleteFile(res.borderedPath);
            res.previewPath = null;
            res.borderedPath = null;
        }
    }

    /**
     * Walks the running total of item.length, not computeLength, and returns the first item whose
     * end exceeds timeMs. With lengths 2000 and 3000, 1999 maps to the first item, 2000 to the
     * second, and 5000 or more to null.
     */
    public InputRes getResAtTime(int timeMs) {
        if (timeMs < 0 || this.resList == null) {
            return null;
        }

        int sum = 0;
        for (int i = 0; i < resList.size(); ++i) {
            InputRes item = null;
            try {
                item = resList.get(i);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            if (item != null) {
                sum += item.length;
                if (sum > timeMs) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Sums item.length up to and including res, then subtracts one amount for res. That is its
     * transition duration if it has a transition other than trans_none, else its computeLength
     * plus 10. Example: lengths 2000 and 3000 with res second and a 500 transition give 4500; with
     * no transition and computeLength 3000 they give 1990.
     */
    public int getEndOffset(InputRes res) {
        int offset = 0;
        if (res != null && resList != null && resList.contains(res)) {
            int index = this.resList.indexOf(res);
            if (index >= 0 && index < this.resList.size()) {
                for (int i = 0; i <= index; ++i) {
                    InputRes item = resList.get(i);
                    if (item != null) {
                        offset += item.length;
                        if (i == index) {
                            TransRes transRes = item.getTransRes();
                            if (transRes != null && transRes.getId() != R.string.trans_none) {
                                offset -= item.getTransDuration();
                            } else {
                                offset -= (item.computeLength() + 10);
                            }
                        }
                    }
                }
            }
        }
        return offset;
    }

    /**
     * A negative or too-large index falls back to the first item rather than null; only an empty
     * or missing list returns null.
     */
    public InputRes getResByIndex(int index) {
        InputRes res = null;
        if (resList != null && resList.size() > 0) {
            if (index < 0) {
                index = 0;
            }
            if (index >= resList.size()) {
                index = 0;
            }
            if (index <= resList.size()) {
                res = resList.get(index);
            }
        }
        return res;
    }

    /**
     * Unlike getResByIndex, any index outside 0 to size-1 gives null.
     */
    public InputRes getResAtIndex(int location) {
        InputRes res = null;
        if (resList != null && location >= 0 && location < resList.size()) {
            res = resList.get(location);
        }
        return res;
    }

    /**
     * Index form of getStartOffset: the earlier items' computeLength plus 10. Indexes past the end
     * sum the whole list, index 0 still gives 10, and a null list gives 0.
     */
    public int getStartOffsetAt(int index) {
        int offset = 0;
        if (resList != null) {
            for (int i = 0; i < index; ++i) {
                if (i < resList.size()) {
                    InputRes item = resList.get(i);
                    if (item != null) {
                        offset += item.computeLength();
                    }
                }
            }
            offset = 10 + offset;
        }
        return offset;
    }

    public boolean containsRes(InputRes res) {
        return (resList != null) ? (resList.contains(res)) : false;
    }

    public void setLoaderMode(int mode) {
        if (loader != null) {
            loader.setThumbnailSize(mode);
        }
    }

    /**
     * Queued tasks are discarded without running, so their callbacks never fire. The cache is
     * released and loader set to null; runPendingTasks or initLoader fetch it again.
     */
    public void clear() {
        if (resList != null) {
            resList.clear();
        }

        taskQueue.clear();
        if (loader != null) {
            loader.release();
            loader = null;
        }
    }

    /**
     * Applies at once rather than queueing, and inserts after pos: pos 0 on a list of three puts
     * res at index 1. An out-of-range pos appends, a resource already present is skipped, and
     * resList must be non-null.
     */
    public void insertRes(InputRes res, int pos) {
        if (!resList.contains(res)) {
            if (pos >= 0 && pos < resList.size()) {
                resList.add(pos + 1, res);
            } else {
                resList.add(res);
            }
        }
    }

    /**
     * Immediate form of RemoveResTask, with no callback; resList must be non-null.
     */
    public void removeRes(InputRes res) {
        if (resList.contains(res)) {
            resList.remove(res);

            if (loader != null && !BitmapCache.released) {
                loader.removeBitmap(res.framePath);
                loader.removeBitmap(res.previewPath);
                loader.removeBitmap(res.borderedPath);
                loader.removeBitmap(res.getIconPath2());
            }

            deleteFile(res.framePath);
            deleteFile(res.previewPath);
            deleteFile(res.borderedPath);
            deleteFile(res.getIconPath2());
        }
    }

    /**
     * Uses the same formula as sumResDuration without locking the list, and stores the result in
     * totalTime. An index that vanishes during the loop is logged and skipped.
     */
    public int computeTotalDuration() {
        int total = 0;

        try {
            if (resList != null && resList.size() > 0) {
                for (int i = 0; i < resList.size(); ++i) {
                    InputRes item = null;
                    try {
                        item = resList.get(i);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                    if (item != null) {
                        total += item.computeLength();
                        if (i == resList.size() - 1) {
                            total -= item.getTransDuration();
                        }
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        totalTime = total;
        return total;
    }

    /**
     * Applies the releaseRes steps to every item. With no loader it returns before deleting any
     * files.
     */
    public void releaseAll() {

        if (this.loader == null) {
            return;
        }

        if (resList != null) {
            for (InputRes item : resList) {
                if (loader != null && !BitmapCache.released) {
                    if (item.type == 2) {
                        loader.removeBitmap(item.framePath);
                    }
                    loader.removeBitmap(item.previewPath);
                    loader.removeBitmap(item.borderedPath);
                }
                this.deleteFile(item.previewPath);
                this.deleteFile(item.borderedPath);
                item.previewPath = null;
                item.borderedPath = null;
            }
        }
    }

    /**
     * Returns whatever the cache holds under the resource's getDataPath2 key; null when there is
     * no loader or the cache is released.
     */
    public Bitmap getBitmap(InputRes res) {
        if (res != null && loader != null && !BitmapCache.released) {
            String path = res.getDataPath2();
            return loader.getBitmap(path);
        }
        return null;
    }

    /**
     * Drops only the bordered image: evicts it, deletes its file and clears the path.
     */
    public void releaseImage(InputRes res) {
        if (loader == null || res == null) {
            return;
        }
        if (loader != null && !BitmapCache.released) {
            loader.removeBitmap(res.borderedPath);
        }
        this.deleteFile(res.borderedPath);
        res.borderedPath = null;
    }

    public Bitmap getBitmapByPath(String path) {
        if (loader != null && !BitmapCache.released) {
            return loader.getBitmap(path);
        }
        return null;
    }

    /**
     * Queued, not immediate: -1 makes AddResTask append, and the list changes only on the next
     * runPendingTasks.
     */
    public final void addRes(InputRes res) {
        addResAt(res, -1);
    }

    public final void addResAt(InputRes res, int index) {
        addResAtWithCallback(res, index, null);
    }

    public final void addResAtWithCallback(InputRes res, int index, DoneCallback callback) {
        post(new AddResTask(this, res, index, callback));
    }

    public void removeResWithCallback(InputRes res, DoneCallback callback) {
        post(new RemoveResTask(this, res, callback));
    }

    public void moveRes(int fromIndex, int toIndex, DoneCallback callback) {
        post(new MoveResTask(this, callback, fromIndex, toIndex));
    }

    /**
     * Null or empty paths are ignored. The result of delete is not checked, and any exception is
     * only printed.
     */
    public void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPlayLoop(boolean flag) {
        if (loader != null) {
            loader.setCacheEnabled(flag);
        }
    }

    public void setViewSize(int width, int height) {
        if (loader != null) {
            loader.setMaxSize(width, height);
        }
    }

    /**
     * Without a loader the callback still gets onLoaded with a null bitmap, so callers waiting on
     * it always receive one result.
     */
    public Bitmap loadBitmap(Context context, InputRes res, ImageRequest.Callback2 callback, boolean proceedOnly) {
        if (loader != null) {
            return loader.loadBitmap(context, res, callback, proceedOnly);
        }

        if (callback != null) {
            callback.onLoaded(null, res, null);
        }

        return null;
    }

    public Bitmap loadBitmapFromPath(Context context,
                                     String path, boolean isVideo,
                                     ImageRequest.Callback2 callback,
                                     boolean proceedOnly) {
        if (loader != null) {
            return loader.loadBitmapFromPath(context, path, isVideo, callback, proceedOnly);
        }

        if (callback != null) {
            callback.onLoaded(null, null, path);
        }

        return null;
    }

    public Bitmap loadBitmapSync(Context context, InputRes res) {
        if (loader != null) {
            return loader.renderBitmap(context, res);
        }

        Log.i("SlideShow", "-------getResImageSync-------mResLoader is null!");

        return null;
    }

    /**
     * 将解码后Bitmap缓存到内存。
     *
     * @param filePath 文件路径
     * @param bitmap   解码后Bitmap
     */
    public void cacheBitmap(String filePath, Bitmap bitmap) {
        if (loader != null && filePath != null && bitmap != null) {
            // A recycled bitmap is skipped so the cache never stores one that can no longer be
            // drawn.
            if (!bitmap.isRecycled()) {
                loader.putBitmap(filePath, bitmap);
            }
        }
    }

    public void setTheme(ThemeLoader theme) {
        // The previous theme is kept so its textures can be evicted below. The assignment holds
        // that theme's lock, so it waits for any block synchronized on it.
        ThemeLoader oldTheme = this.theme;
        if (oldTheme != null) {
            synchronized (oldTheme) {
                this.theme = theme;
            }
        } else {
            this.theme = theme;
        }

        hasTransOffset = false;
        hasEffectOffset = false;
        transOffsetX = 0;
        transOffsetY = 0;
        effectOffsetX = 0;
        effectOffsetY = 0;

        // Mapping as coded: enabled copies scale and offsetX into transOffsetX and transOffsetY;
        // locked copies offsetY and rotation into effectOffsetX and effectOffsetY.
        if (this.theme != null) {
            if (this.theme.enabled) {
                hasTransOffset = true;
                transOffsetX = theme.scale;
                transOffsetY = theme.offsetX;
            } else {
                hasTransOffset = false;
                transOffsetX = 0;
                transOffsetY = 0;
            }

            if (this.theme.locked) {
                hasEffectOffset = true;
                effectOffsetX = theme.offsetY;
                effectOffsetY = theme.rotation;
            } else {
                hasEffectOffset = false;
                effectOffsetX = 0;
                effectOffsetY = 0;
            }
        } else {
            hasTransOffset = false;
            hasEffectOffset = false;
        }

        // Texture eviction needs a live cache; without one the new theme and offsets are still
        // stored.
        if (loader == null || BitmapCache.released) {
            return;
        }

        // drop the effect textures of the previous theme from the cache
        if (oldTheme != null && oldTheme.themeJson != null
                && oldTheme.themeJson.effectList != null) {
            for (VIThemeEffectItem item : oldTheme.themeJson.effectList) {
                // Effects without a resource or texture list are skipped; each texture's fileName
                // serves as its cache key.
                if (item.effectRes == null || item.effectRes.textures == null) {
                    continue;
                }
                for (VIThemeEffectTexture texture : item.effectRes.textures) {
                    loader.removeBitmap(texture.fileName);
                }
            }
        }
    }
}
