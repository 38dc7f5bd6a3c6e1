/*
 * Image-load callback that logs each load, then forwards the loaded bitmap to a frame-crop
 * listener as a one-element list.
 */
package org.ixvoro.videoeditor.control;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;

import org.ixvoro.cache.ImageRequest;
import org.ixvoro.videoeditor.resouce.InputRes;

class CropFrameLoggingCallback implements ImageRequest.Callback2 {
    final PlayControl control;
    final PlayControl.FrameCropListener callback;

    CropFrameLoggingCallback(PlayControl playControl, PlayControl.FrameCropListener frameCropListener) {
        control = playControl;
        callback = frameCropListener;
    }

    public void onLoaded(Bitmap bitmap, InputRes inputRes, String path) {
        ArrayList arrayList;
        Log.i("SlideShow", "-----------AsyncCropVideoFrame----------");
        // With no listener, the result is dropped after logging.
        if (callback != null) {
            // A missing or recycled bitmap reaches the listener as a null list rather than an
            // empty one, so listeners must check for null.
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
