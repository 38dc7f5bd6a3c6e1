/*
 * Image-load callback that passes a usable loaded bitmap to a frame-crop listener as a one-element
 * list.
 */
package org.ixvoro.videoeditor.control;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.cache.ImageRequest;
import org.ixvoro.videoeditor.resouce.InputRes;

class FrameLoadCallback implements ImageRequest.Callback2 {
    final PlayControl control;
    final PlayControl.FrameCropListener callback;

    FrameLoadCallback(PlayControl playControl, PlayControl.FrameCropListener frameCropListener) {
        control = playControl;
        callback = frameCropListener;
    }

    public void onLoaded(Bitmap bitmap, InputRes inputRes, String path) {
        // With no listener there is nobody to report to, so nothing happens.
        if (callback != null) {
            // The list stays null unless the bitmap is present and not recycled, so the listener
            // sees null for an unusable bitmap.
            List list = null;
            if (bitmap != null && !bitmap.isRecycled()) {
                list = new ArrayList();
                list.add(bitmap);
            }
            callback.onFrameCropped(list);
        }
    }
}
