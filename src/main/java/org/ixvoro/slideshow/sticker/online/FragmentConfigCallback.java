/*
 * Handles the fragment's sticker config fetch. On success it records the time, caches the
 * response, reloads StickerManager2's groups and then calls the listener's onLoadFailed; an
 * IOException calls onLoaded instead.
 */
package org.ixvoro.slideshow.sticker.online;

import java.io.IOException;

import org.ixvoro.slideshow.sticker.StickerManager2;
import org.ixvoro.sys.marker.CacheStore;

class FragmentConfigCallback implements StickerGroupLoader.ResultCallback {
    final LibStickersFragment fragment;
    final LibStickersActivity.OnGroupsLoadedListener callback;

    FragmentConfigCallback(LibStickersFragment fragment, LibStickersActivity.OnGroupsLoadedListener callback){
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        LibStickersFragment.recordLastTime(fragment.context);
        CacheStore.put(fragment.context, "config", "stickerconfig", result);
        StickerManager2.getInstance(fragment.context).reloadGroups();
        // With LibStickersErrorCallback this hides the progress bar and reruns loadGroups, which
        // then reads the reloaded groups.
        callback.onLoadFailed();
    }

    @Override
    public void onFailure(IOException e) {
        callback.onLoaded();
    }
}
