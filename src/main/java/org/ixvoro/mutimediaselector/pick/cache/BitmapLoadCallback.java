/*
 * Receives a loaded thumbnail with its image id, prefixed "V" or "I" by media type when the item
 * is present, and the item it belongs to.
 */
package org.ixvoro.mutimediaselector.pick.cache;

import android.graphics.Bitmap;

import org.ixvoro.mutimediaselector.base.MediaItemSource;
import org.ixvoro.sys.media.MediaItemRes;

public interface BitmapLoadCallback extends MediaItemSource {
    public void onBitmapLoaded(Bitmap bitmap, String imageId, MediaItemRes mediaItem);
}
