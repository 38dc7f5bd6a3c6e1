/*
 * Receives bitmaps from UriImageLoader for EditActivity. The first list entry becomes
 * sourceBitmap, shown in the origin ImageView and handed to gpuView. The second entry becomes
 * previewBitmap, which goes to gpuFilter.
 */
package org.ixvoro.slideshow.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import java.util.List;

import org.ixvoro.slideshow.utils.UriImageLoader;

class EditBitmapCallback implements UriImageLoader.UriLoadListener {
    final EditActivity activity;

    EditBitmapCallback(EditActivity editActivity) {
        this.activity = editActivity;
    }

    public void onLoaded(List<Bitmap> bmps) {
        // Indexes 0 and 1 are both read below, so any list with fewer than two entries is dropped
        // here.
        if (bmps == null || bmps.size() <= 1) {
            Log.i("Test", "bmps is null or size is 0 !!!");
            return;
        }
        Bitmap srcBmp = bmps.get(0);
        if (srcBmp == null || srcBmp.isRecycled()) {
            Log.i("Test", "bmp is null or isRecycled !!!");

        }
        else {
            this.activity.sourceBitmap = srcBmp;
            Log.i("Test", "get srcBmp !!!");
            ((ImageView) this.activity.findViewById(R.id.origin)).setImageBitmap(srcBmp);
            this.activity.gpuView.setImage(this.activity.sourceBitmap);
        }

        // The second entry is handled even when the first was null or recycled, and previewBitmap
        // is replaced only by a usable second bitmap.
        srcBmp = bmps.get(1);
        if (srcBmp == null || srcBmp.isRecycled()) {
            return;
        }
        this.activity.previewBitmap = srcBmp;
        Log.i("Test", "get srcBmp2 !!!");
        this.activity.gpuFilter.setBitmap(this.activity.previewBitmap);
    }

    public void onFailed() {
        Log.i("Test", "onBitmapCriopFaile !!!");
    }

    public void onStart() {
    }
}
