/*
 * After a successful sticker config fetch, records the sync time, stores the raw response in the
 * cache store and calls StickerManager2.getInstance for its side effects; failures are ignored.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Context;

import java.io.IOException;

import org.ixvoro.slideshow.sticker.StickerManager2;
import org.ixvoro.sys.marker.CacheStore;

final class ConfigSaveCallback implements StickerGroupLoader.ResultCallback {
    final Context context;

    ConfigSaveCallback(Context context){
        this.context = context;
    }

    @Override
    public void onSuccess(String result) {
        LibStickersActivity.saveLastSyncTime(context);
        CacheStore.put(context, "config", "stickerconfig", result);
        StickerManager2.getInstance(context);
    }

    @Override
    public void onFailure(IOException e) {
    }
}
