/*
 * Task queued by SlideManager.removeResWithCallback. When run, it takes one resource out of the
 * shared list, evicts its frame, preview, bordered and icon images from the bitmap cache, deletes
 * those files, then notifies the optional callback.
 */
package org.ixvoro.videoeditor.control;

import org.ixvoro.cache.BitmapCache;
import org.ixvoro.videoeditor.resouce.InputRes;

class RemoveResTask implements Runnable {
    final InputRes res;
    final SlideManager manager;
    final SlideManager.DoneCallback callback;

    RemoveResTask(SlideManager manager, InputRes res, SlideManager.DoneCallback callback) {
        this.manager = manager;
        this.res = res;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (manager.resList.contains(res)) {
            manager.resList.remove(res);
            // Cache eviction is skipped once the BitmapCache is released, but the files are
            // deleted regardless. A resource that is not in the list changes nothing, yet the
            // callback still fires.
            if (manager.loader != null && !BitmapCache.released) {
                manager.loader.removeBitmap(res.framePath);
                manager.loader.removeBitmap(res.previewPath);
                manager.loader.removeBitmap(res.borderedPath);
                manager.loader.removeBitmap(res.getIconPath2());
            }
            manager.deleteFile(res.framePath);
            manager.deleteFile(res.previewPath);
            manager.deleteFile(res.borderedPath);
            manager.deleteFile(res.getIconPath2());
        }

        if (callback != null) {
            callback.onDone();
        }
    }
}
