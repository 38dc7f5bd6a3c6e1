package org.valvanix.libsticker.sticker2;

import android.content.Context;

import org.ixvoro.sys.marker.CacheStore;
import org.valvanix.libsticker.download.StickerPrefs;

/**
 * Told by the download helper when a sticker group has been downloaded; records the group under
 * its name in the sticker prefs, so StickerManager2 no longer prompts for it.
 */
public class DownloadCallback {

    final StickerManager2 manager;

    DownloadCallback(StickerManager2 manager) {
        this.manager = manager;
    }

    public void onDownloaded(Context context, String groupName) {
        // Both the key and the value are the group's name.
        CacheStore.setValue(context, StickerPrefs.PREFS_NAME, groupName, groupName);
    }
}
