package com.zenritec.collage.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.zenritec.collage.loader.BitmapLoader;
import com.zenritec.collage.template.TemplateProvider;

import java.util.List;

/**
 * 图片加载: once the photos are decoded, builds the templates for their number, applies the
 * first one and shows the template list.
 */
class CollageLoaderListener implements BitmapLoader.LoadCallback {
    final TemplateCollageActivity activity;

    CollageLoaderListener(TemplateCollageActivity templatecollageactivity) {
        activity = templatecollageactivity;
    }

    @Override
    public void onStart() {
        activity.showProcessDialog();
    }

    @Override
    public void onError() {
        activity.dismissProcessDialog();
    }

    @Override
    public void onLoaded(List<Bitmap> bitmaps) {
        // Stored before the empty check, so a null or empty result still replaces the previous
        // list.
        activity.bitmaps = bitmaps;
        if (bitmaps == null || bitmaps.size() < 1) {
            Toast.makeText(activity, "Image is not exist!", Toast.LENGTH_LONG).show();
            activity.dismissProcessDialog();
            return;
        }
        // A single photo gets a first template fitted to its own shape.
        if (bitmaps.size() == 1) {
            Bitmap first = bitmaps.get(0);
            // A missing or zero-width photo falls back to the template set built without its
            // shape.
            if (first == null || first.getWidth() <= 0) {
                activity.templateResManager = new TemplateProvider(activity, 1);
            } else {
                activity.templateResManager = new TemplateProvider(activity, 1, first.getWidth(), first.getHeight());
            }
        }
        // With more than one photo the template provider already on the activity is used
        // unchanged.
        activity.applyTemplateRes();
        activity.toggleTemplateList();
        // The dialog is dismissed on every path, including the early return above.
        activity.dismissProcessDialog();
    }
}
