/*
 * Receives the rendered collage bitmap from TemplateView. It keeps the bitmap on the activity,
 * closes the progress dialog and hands the bitmap to applyBitmap.
 */
package com.zenritec.collage.activity;

import android.graphics.Bitmap;

import com.zenritec.collage.view.TemplateView;

/**
 * 生成的collage图片: keeps the rendered collage and hands it to the screen.
 */
class TemplateBitmapListener implements TemplateView.TemplateViewListener {
    final TemplateCollageActivity activity;

    TemplateBitmapListener(TemplateCollageActivity templatecollageactivity) {
        activity = templatecollageactivity;
    }

    @Override
    public void onBitmapCreated(Bitmap bitmap) {
        // lastBitmap is set before applyBitmap runs, so it already holds the new bitmap during
        // that call.
        activity.lastBitmap = bitmap;
        activity.dismissProcessDialog();
        activity.applyBitmap(bitmap);
    }
}
