/*
 * Receives a decoded bitmap, or null when decoding failed, plus the item's media id.
 */
package org.ixvoro.sys.image;

import android.graphics.Bitmap;

public interface ImageCallback {
    void onImageLoaded(Bitmap bitmap, String uri);
}
