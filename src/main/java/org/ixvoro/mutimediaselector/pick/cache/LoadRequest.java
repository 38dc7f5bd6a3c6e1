/*
 * Carries the context, media item and callback for one thumbnail load. BitmapLoader's queues
 * compare requests through equals, which matches media ids ignoring case. Two requests for the
 * same item therefore count as one even when their callbacks differ, and a re-queued request
 * replaces the older one.
 */
package org.ixvoro.mutimediaselector.pick.cache;

import android.content.ContentResolver;
import android.content.Context;

import org.ixvoro.mutimediaselector.base.MediaItemSource;
import org.ixvoro.sys.media.MediaItemRes;

public class LoadRequest implements MediaItemSource {
    private BitmapLoadCallback callback = null;

    private MediaItemRes mediaItem;
    private Context context;

    public LoadRequest(Context context, MediaItemRes item, BitmapLoadCallback callback) {
        super();

        this.callback = callback;
        mediaItem = item;
        this.context = context;
    }

    public BitmapLoadCallback getCallback() {
        return callback;
    }


    public MediaItemRes getMediaItem() {
        return mediaItem;
    }

    /**
     * Queries the item's thumbnail through the content resolver; BitmapLoader uses the result as
     * the request id when the display name is null.
     */
    public String resolvePath() {
        ContentResolver rs = context.getContentResolver();
        return mediaItem.queryThumbnail(rs, mediaItem.getMediaId());

    }

    public Context getContext() {
        return context;
    }

    public String getImageId() {
        return mediaItem.getMediaId();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        Class<?> objClass = obj.getClass();
        // Requires the exact LoadRequest class, so a subclass instance never compares equal.
        if (LoadRequest.class != objClass) {
            return false;
        }
        LoadRequest temp = (LoadRequest) obj;
        String objImageId = temp.getMediaItem().getMediaId();
        String liImageId = this.getMediaItem().getMediaId();
        if (liImageId.equalsIgnoreCase(objImageId))
            return true;

        return false;
    }

    @Override
    public String toString() {
        String str = "VI_ResRequest mMediaItem.ImgId=" + mediaItem.getMediaId();
        return str;
    }
}
