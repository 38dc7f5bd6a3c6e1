/*
 * Image-load callback that hands a loaded bitmap to a frame-crop listener, wrapped in a
 * one-element list.
 */
package org.ixvoro.videoeditor.control;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.ixvoro.cache.ImageRequest;
import org.ixvoro.videoeditor.resouce.InputRes;

class FrameCropCallback implements ImageRequest.Callback2 {
    final PlayControl control;
    final PlayControl.FrameCropListener callback;

    FrameCropCallback(PlayControl playControl, PlayControl.FrameCropListener frameCropListener) {
        control = playControl;
        callback = frameCropListener;
    }

    public void onLoaded(Bitmap bitmap, InputRes inputRes, String path) {
        // Without a listener, the result is discarded.
        if (callback != null) {
            ArrayList arrayList;
            // Null or recycled bitmaps arrive at the listener as a null list, not an empty list.
            if (bitmap == null || bitmap.isRecycled()) {
                arrayList = null;
            } else {
                arrayList = new ArrayList();
                arrayList.add(bitmap);
            }
            callback.onFrameCropped(arrayList);
        }
    }
}
