/*
 * Activity-side handler for a sticker config fetch. On success it records the sync time, caches
 * the response and reloads StickerManager2's groups before calling onLoadFailed; on an IOException
 * it calls onLoaded. A null listener is allowed and is skipped.
 */
package org.ixvoro.slideshow.sticker.online;

import java.io.IOException;

import org.ixvoro.slideshow.sticker.StickerManager2;
import org.ixvoro.sys.marker.CacheStore;

class StickerConfigCallback implements StickerGroupLoader.ResultCallback {
    final LibStickersActivity activity;
    final LibStickersActivity.OnGroupsLoadedListener callback;

    StickerConfigCallback(LibStickersActivity activity, LibStickersActivity.OnGroupsLoadedListener callback){
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        LibStickersActivity.saveLastSyncTime(activity);
        CacheStore.put(activity, "config", "stickerconfig", result);
        StickerManager2.getInstance(activity).reloadGroups();
        if(null != callback)
            callback.onLoadFailed();
    }

    @Override
    public void onFailure(IOException e) {
        if(null != callback)
            callback.onLoaded();
    }
}
