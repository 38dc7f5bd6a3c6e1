/*
 * Loads one ImageRequest and posts the bitmap, or null, as the obj of a Message to the callback
 * handler, listing the request in the owner's activeRequests while it works. A path-only request
 * is decoded from assets or a file and cached under its path. High-priority requests go straight
 * to the owner's decoder, and type 2 resources become a small solid-color bitmap. Other resource
 * requests check three stored stages (filtered via borderedPath, bordered via previewPath, raw via
 * framePath), each in memory and then on disk, or rebuild the raw bitmap from its source. Missing
 * border and filter passes are then applied, stale entries dropped and path fields rewritten, with
 * disk writes done after posting.
 */
package org.ixvoro.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.ixvoro.videoeditor.resouce.InputRes;

/**
 * Loads the bitmap of an {@link ImageRequest} and posts it to the callback handler.
 */
class BitmapLoadTask implements Runnable {
    final BitmapCache owner;
    final ImageRequest request;
    final BitmapCache.LoadHandler callback;

    BitmapLoadTask(BitmapCache owner, ImageRequest request, BitmapCache.LoadHandler callback) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

	/*
	 * 获取bmp流程，源头是InputRes, 该资源承载多种逻辑数据：原文件路径(可能是图片可能是视频)，加边框后数据，滤镜处理后数据。。。
	 * 本类通过内存缓存和磁盘缓存，对异步请求的结果进行缓存。
	 */

    @Override
    public void run() {
        // Any Exception below is caught at the end and reported as a null bitmap, so a failing
        // load still sends a message.
        try {
            InputRes resource = request.getResource();
            if (resource == null) { //如果资源结构空，加载路径中的图像
                Bitmap bmp = null;
                String path = request.getPath();
                if (path != null && !TextUtils.isEmpty(path)) { //从路径中加载
                    if (owner.activeRequests != null) owner.activeRequests.add(request);
                    try {
                        // Asset paths are opened through the AssetManager; if the asset is not
                        // found, the same string is tried as a plain file path.
                        if (request.isFromAssets()) {
                            try {
                                InputStream is = request.getContext().getAssets().open(path);
                                bmp = BitmapFactory.decodeStream(is);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                bmp = BitmapFactory.decodeFile(path);
                            }
                        } else bmp = BitmapFactory.decodeFile(path);
                    } catch (Exception e) {
                        // A decode error leaves bmp null, and that null is still posted below.
                        e.printStackTrace();
                        bmp = null;
                    }
                    if (bmp != null && !bmp.isRecycled()) { //缓存bitmap
                        owner.cacheBitmap(path, bmp);
                    }
                }
                // Runs even when the path was empty and nothing was added, so every path-only
                // request ends with a remove before its message.
                if (owner.activeRequests != null) owner.activeRequests.remove(request);
                final Message msg = callback.obtainMessage();
                msg.obj = bmp;
                callback.sendMessage(msg);
                return;
            }

            // Stays registered until the matching remove just before each posted message below.
            if (owner.activeRequests != null) owner.activeRequests.add(request);

            if (request.highPriority) { //优先级高，获得了图像后直接返回
                // Delegates to the owner's decodeBitmap and skips the staged lookup, so this
                // branch neither rewrites the resource's path fields nor caches anything itself.
                Bitmap bmp = owner.decodeBitmap(request.getContext(), resource, request.isPrefetch());
                if (owner.activeRequests != null) owner.activeRequests.remove(request);
                final Message msg = callback.obtainMessage();
                msg.obj = bmp;
                callback.sendMessage(msg);
                return;
            }

            // Each stored path field is compared with its getter's current value; only an equal
            // pair lets that stored stage be reused.
            String oldVideoPath = resource.framePath;
            final String newVideoPath = resource.getFramePath();
            if (resource.type == 2) { //color
                // When the key changed, the previous solid bitmap is evicted from memory; the
                // static released flag and the null check guard a torn-down cache.
                if (oldVideoPath != null && !newVideoPath.equals(oldVideoPath) && !BitmapCache.released && owner.memoryCache != null) {
                    owner.memoryCache.remove(oldVideoPath);
                }
                //生成一个小图就行
                int bw = owner.maxWidth/10;
                // One tenth of the max size keeps the aspect ratio, e.g. 720x1280 gives 72x128.
                int bh = owner.maxHeight/10;
                // A side that rounds to 0 becomes 10 and the other side is scaled from it, e.g.
                // max 1000x5 gives bh 10 and bw 1000*10/5 = 2000.
                if (bh == 0) {
                    bh = 10;
                    bw = owner.maxWidth * bh / owner.maxHeight;
                }
                if (bw == 0) {
                    bw = 10;
                    bh = owner.maxHeight * bw / owner.maxWidth;
                }
                if (bw == 0 || bh == 0) bw = bh = 1; //最小1x1
                //生成纯色
                Bitmap bmp = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bmp);
                canvas.drawColor(resource.backgroundColor);
                // Storing the new key lets the next load match it and reuse the cached bitmap.
                resource.framePath = newVideoPath;
                owner.cacheBitmap(newVideoPath, bmp);
                if (owner.activeRequests != null) owner.activeRequests.remove(request);
                final Message msg = callback.obtainMessage();
                msg.obj = bmp;
                callback.sendMessage(msg);
                return;
            }

            /////////////
            long currentTime = System.currentTimeMillis();

            // The same stored-versus-current comparison is prepared for the bordered and filtered
            // stages.
            String oldPreviewPath = resource.previewPath;
            final String newPreviewPath = resource.getPreviewPath();

            final String oldBorderedPath = resource.borderedPath;
            String newBorderedPath = resource.getBorderedPath();
 //////////////////////////////////////////////
            Map<String, Bitmap> bmpToSaves = new HashMap<>();
            // bmpToSaves holds bitmaps that still need a disk file, keyed by cache path. The flags
            // record which passes the current bmp already has, and filtered is never kept true
            // without bordered.
            boolean bordered = false, //已被边框处理过，不需要再次处理
                    filtered = false, //已被滤镜处理过，不需要再次处理
                    cached = false;
            Bitmap bmp = null;
            Bitmap savedBmp = null; //放入bmpToSaves中的图像，不能回收
            String bmpPath = null; //bmp对应的缓存路径
            // Whether the cache file of the stage being checked exists on disk.
            boolean exsist = false;
            // 3/5: 查内存缓存；2/4/6: 从磁盘缓存解码；0: 从源头生成；256: 已得到
            int status = 3;
            // ////////////////////////////////////////////
            if (oldBorderedPath != null && oldBorderedPath.equals(newBorderedPath)) {//edit effect and border
                // Stage 1, the filtered result: usable only if its stored key still matches the
                // current one.
                bmp = owner.getCachedBitmap(oldBorderedPath);
                //检查磁盘上是否已有缓存文件
                try {
                    File file = new File(oldBorderedPath);
                    exsist = file.exists();
                } catch (Exception e) {
                }

                // A memory hit whose file is missing is queued for saving when disk caching is on.
                if (bmp != null && !bmp.isRecycled()) {
                    if (!exsist) {
                        if (owner.cacheEnabled) {
                            bmpToSaves.put(oldBorderedPath, bmp);
                            savedBmp = bmp;
                        }
                        resource.borderedPath = oldBorderedPath;
                    }
                    bmpPath = oldBorderedPath;
                    bordered = true;
                    filtered = true;
                    status = 256;
                } else {
                    bmp = null;
                    if (exsist) status = 2; //磁盘有数据，则检查磁盘。。。
                    else status = 3;
                }
            }

            // Disk fallback for stage 1; a file that fails to decode drops to the stage 2 memory
            // check (status 3).
            if (status == 2) {
                bmp = BitmapFactory.decodeFile(oldBorderedPath);
                if (bmp != null && !bmp.isRecycled()) {
                    bmpPath = oldBorderedPath;
                    bordered = true;
                    filtered = true;
                    status = 256;
                } else {
                    bmp = null;
                    bmpPath = null;
                    status = 3;
                }
            }

            // Stage 2, the bordered but unfiltered result, reached only when stage 1 gave nothing;
            // a stale key jumps straight to status 5.
            if (status == 3 && newPreviewPath.equals(oldPreviewPath)) {//video and border
                bmp = owner.getCachedBitmap(oldPreviewPath);
                //检查磁盘上是否已有缓存文件
                try {
                    File file = new File(oldPreviewPath);
                    exsist = file.exists();
                } catch (Exception e) {
                }
                if (bmp != null && !bmp.isRecycled()) {
                    if (!exsist) {
                        if (owner.cacheEnabled) {
                            bmpToSaves.put(oldPreviewPath, bmp);
                            savedBmp = bmp;
                        }
                        resource.previewPath = oldPreviewPath;
                    }
                    bmpPath = oldPreviewPath;
                    bordered = true;
                    filtered = false;
                    status = 256;
                } else {
                    bmp = null;
                    bmpPath = null;
                    if (exsist) status = 4;
                    else status = 5;
                }
            } else if (status != 256)
                status = 5;

            // Disk fallback for stage 2; failure moves on to stage 3.
            if (status == 4) {
                bmp = BitmapFactory.decodeFile(oldPreviewPath);
                if (bmp != null && !bmp.isRecycled()) {
                    bmpPath = oldPreviewPath;
                    bordered = true;
                    filtered = false;
                    status = 256;
                } else {
                    bmp = null;
                    bmpPath = null;
                    status = 5;
                }
            }

            // Stage 3, the raw frame. Unlike stages 1 and 2, a memory hit with no file is queued
            // for saving whether or not disk caching is enabled.
            if (status == 5 && newVideoPath.equals(oldVideoPath)) {//video
                bmp = owner.getCachedBitmap(oldVideoPath);
                //检查磁盘上是否已有缓存文件
                try {
                    File file = new File(oldVideoPath);
                    exsist = file.exists();
                } catch (Exception e) {
                }
                if (bmp != null && !bmp.isRecycled()) {
                    if (!exsist) {
                        bmpToSaves.put(oldVideoPath, bmp);
                        resource.framePath = oldVideoPath;
                        savedBmp = bmp;
                    }
                    bmpPath = oldVideoPath;
                    bordered = false;
                    filtered = false;
                    status = 256;
                } else {
                    bmp = null;
                    bmpPath = null;
                    if (exsist) status = 6;
                    else status = 0;
                }
            } else if (status != 256)
                status = 0; //从源头生成

            // Disk fallback for stage 3; failure leaves status 0 so the bitmap is rebuilt from its
            // source.
            if (status == 6) {
                bmp = BitmapFactory.decodeFile(oldVideoPath);
                if (bmp != null && !bmp.isRecycled()) {
                    bmpPath = oldVideoPath;
                    bordered = false;
                    filtered = false;
                    status = 256;
                } else {
                    bmp = null;
                    bmpPath = null;
                    status = 0;
                }
            }

            // Status 0 means no stage matched or loaded, e.g. all three keys stale, so the source
            // is decoded anew and marked as having no passes.
            if (status == 0) {
                if (resource.type == 0) { //video
                    // Type 0 takes a frame from the video file between the start and end times,
                    // both cast to int.
                    bmp = owner.getVideoFrame(resource.fileName, (int) resource.startTime2, (int) resource.endTime, true);
                    bordered = false;
                    filtered = false;
                } else if (resource.type == 1) {
                    // Pictures are decoded scaled to the larger max side, e.g. 720x1280 gives
                    // 1280.
                    int size = Math.max(owner.maxWidth, owner.maxHeight);
                    bmp = BitmapCache.decodeScaledBitmap(request.getContext(), resource.getMediaPath(), resource.getRotation(), true, size);
                    bordered = false;
                    filtered = false;
                } else {
                    // Any type other than 0 and 1 lands here (type 2 returned earlier); it becomes
                    // a full-size solid bitmap marked as already bordered and filtered, so both
                    // passes are skipped.
                    int bw = owner.maxWidth;
                    int bh = owner.maxHeight;
                    bmp = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(bmp);
                    canvas.drawColor(resource.backgroundColor);
                    bordered = true;
                    filtered = true;
                }
                // The freshly generated bitmap is keyed by the current frame path.
                bmpPath = newVideoPath;
            }

            // The filter pass works on a bordered bitmap, so a bitmap without the border cannot
            // count as filtered and the filter must rerun.
            if (!bordered) filtered = false;
            // Each pass not already applied makes its stored stage stale: its disk file and memory
            // entry are dropped and the field is cleared until a new pass succeeds.
            if (!filtered) {
                if (oldBorderedPath != null) {
                    owner.deleteCachedFile(oldBorderedPath);
                    if (!BitmapCache.released && owner.memoryCache != null)
                        owner.memoryCache.remove(oldBorderedPath);
                }
                resource.borderedPath = null;
            }
            if (!bordered) {
                if (oldPreviewPath != null) {
                    owner.deleteCachedFile(oldPreviewPath);
                    if (!BitmapCache.released && owner.memoryCache != null)
                        owner.memoryCache.remove(oldPreviewPath);
                }
                resource.previewPath = null;
                // Nulling the local skips the eviction after the filter pass, since this entry is
                // already gone.
                oldPreviewPath = null;
            }
            // Only a regenerated source invalidates the raw frame stage; a reused raw frame keeps
            // its file and entry.
            if (status == 0) {
                if (oldVideoPath != null) {
                    owner.deleteCachedFile(oldVideoPath);
                    if (!BitmapCache.released && owner.memoryCache != null)
                        owner.memoryCache.remove(oldVideoPath);
                }
                resource.framePath = null;
                oldVideoPath = null;
            }
            // ///////////////////////////////////////////
            if (bmp != null && !bmp.isRecycled()) {
                if (status == 0) { //第一次解码，保存原始的Bitmap
                    // The fresh source becomes the only pending save, under the current frame key
                    // and regardless of cacheEnabled.
                    bmpToSaves.clear();
                    bmpToSaves.put(newVideoPath, bmp);
                    resource.framePath = newVideoPath;
                    savedBmp = bmp;
                }
                if (!bordered) {
                    // The border pass counts as successful only when it returns a different, live
                    // bitmap; the same object back is handled like a failure.
                    Bitmap borderBmp = BitmapCache.applyBorder(request.getContext(), bmp, resource,
                            owner.maxWidth, owner.maxHeight, false);
                    if (borderBmp != null && !borderBmp.isRecycled() && borderBmp != bmp) {
                        resource.previewPath = newPreviewPath;
                        // With a save pending, the input is recycled only if it is not the pending
                        // bitmap, and the bordered result is not queued; cached becomes true
                        // because the queued bitmap is an earlier stage than the one returned.
                        if (bmpToSaves.size() > 0) {
                            //待保存的图像不能回收，否则回收
                            if (bmp != null && savedBmp != bmp && !bmp.isRecycled())
                                bmp.recycle();
                            cached = true;
                        } else {
                            // With nothing pending, the input is recycled and the bordered result
                            // is queued under the preview key if disk caching is on.
                            if (bmp != null && !bmp.isRecycled())
                                bmp.recycle();
                            if (owner.cacheEnabled) {
                                bmpToSaves.put(newPreviewPath, borderBmp);
                                savedBmp = borderBmp;
                            }
                            cached = false;
                        }
                        if (oldVideoPath != null && !BitmapCache.released && owner.memoryCache != null)
                            owner.memoryCache.remove(oldVideoPath); //边框绘制后，原始帧的内存中图像不再使用
                        // From here the result and its memory key are the bordered ones.
                        bmp = borderBmp;
                        bmpPath = newPreviewPath;
                    } else {
                        resource.previewPath = null; //边框处理失败了，不缓存边框处理结果！！！
                        cached = false;
                    }
                }
                // ///////////////////////////////////////////
                if (bmp != null && !bmp.isRecycled() && !filtered) {
                    // Runs when the bitmap is live and not yet filtered, including after a failed
                    // border pass; success needs a different, live bitmap as above.
                    Bitmap filterBmp = owner.applyFilter(request.getContext(), bmp, resource);
                    // Success stores the filtered key on the resource so the next load can match
                    // stage 1.
                    if (filterBmp != null && !filterBmp.isRecycled() && bmp != filterBmp) {
                        resource.borderedPath = newBorderedPath;
                        if (bmpToSaves.size() > 0) {
                            if (bmp != null && savedBmp != bmp && !bmp.isRecycled())
                                bmp.recycle();
                            cached = true;
                        } else {
                            if (bmp != null && !bmp.isRecycled())
                                bmp.recycle();
                            // The filtered result is queued under its key only when disk caching
                            // is on.
                            if (owner.cacheEnabled)
                                bmpToSaves.put(newBorderedPath, filterBmp);
                        }
                        if (oldPreviewPath != null && !BitmapCache.released && owner.memoryCache != null)
                            owner.memoryCache.remove(oldPreviewPath);
                        bmp = filterBmp;
                    } else {
                        resource.borderedPath = null; //滤镜处理失败了，不缓存滤镜处理结果！！！
                        // On failure the memory key falls back to the stage the bitmap actually
                        // came from, so it is not stored under the filtered key.
                        newBorderedPath = bmpPath;
                    }
                } else {
                    // Already filtered: the bitmap keeps the key of the stage it was loaded from.
                    newBorderedPath = bmpPath;
                }
            } else {
                newBorderedPath = bmpPath;
                cached = false;
            }
            // //////////////////////////////////////////////
            owner.cacheBitmap(newBorderedPath, bmp);

            // ///////////////////////////////////////////////
            currentTime = System.currentTimeMillis();

            // A thumbnail is refreshed only if one is already in memory; it is rescaled from the
            // final bitmap to thumbnailSize and replaces the old entry, or is recycled if the
            // cache was released meanwhile.
            final String oldThumbPath = resource.getThumbnailPath();
            Bitmap oldThumbnail = owner.getCachedBitmap(oldThumbPath);
            if (oldThumbnail != null && !oldThumbnail.isRecycled()) {
                final Bitmap newThumbnail = BitmapCache.scaleBitmap(bmp, owner.thumbnailSize);
                // scaleBitmap may hand back its input; that case is skipped so the main bitmap is
                // neither stored as a thumbnail nor recycled.
                if (newThumbnail != bmp && !newThumbnail.isRecycled()) {
                    if (!BitmapCache.released && owner.memoryCache != null) {
                        owner.memoryCache.remove(oldThumbPath);
                        owner.cacheBitmap(oldThumbPath, newThumbnail);
                    } else {
                        newThumbnail.recycle();
                    }
                }
            }
            // ///////////////////////////////////////////////
            if (owner.activeRequests != null) owner.activeRequests.remove(request);
            // The result is posted before any disk writes, so the caller does not wait on file
            // I/O.
            final Message msg = callback.obtainMessage();
            msg.obj = bmp;
            callback.sendMessage(msg);

            if (bmpToSaves.size() > 0) {
                // Prefetch requests write every pending bitmap with the cached flag, then drop the
                // map's references.
                if (request.isPrefetch()) {
                    for (String path:bmpToSaves.keySet()) {
                        owner.saveBitmap(path, bmpToSaves.get(path), cached);
                    }
                    bmpToSaves.clear();
                } else if (cached) {
                    for (String path:bmpToSaves.keySet()) {
                        Bitmap bmpCache = bmpToSaves.remove(0);
                        if (bmpCache != null && !bmpCache.isRecycled()) bmpCache.recycle();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure also removes the request and posts null, so an exception still produces a
            // message.
            if (owner.activeRequests != null) owner.activeRequests.remove(request);

            final Message msg = callback.obtainMessage();
            msg.obj = null;
            callback.sendMessage(msg);
        }
    }
}
