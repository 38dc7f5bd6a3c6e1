/*
 * Receives the bitmap built by a TemplateView, stores it on the collage activity, then shares it
 * 100 ms later through DelayedSetBitmapRunnable.
 */
package org.ixvoro.slideshow.activity;

import android.graphics.Bitmap;
import android.os.Handler;

import com.zenritec.collage.view.TemplateView;

class BitmapCallback implements TemplateView.TemplateViewListener {
    final CollageActivityNew activity;

    BitmapCallback(CollageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapCreated(Bitmap bmp) {
        // Stored on the activity because the delayed runnable reads it from there, not from this
        // call.
        activity.tempBitmap = bmp;
        new Handler().postDelayed(new DelayedSetBitmapRunnable(this), 100);
    }

}
