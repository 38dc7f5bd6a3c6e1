/*
 * Drives the collage screen through photo loading: the loading indicator is shown at start and
 * hidden on error or after a successful load. Loaded bitmaps are stored on the activity, a
 * single-photo load gets its own template provider, and the activity then builds its templates and
 * shows the list.
 */
package org.ixvoro.slideshow.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.zenritec.collage.loader.BitmapLoader;
import com.zenritec.collage.template.TemplateProvider;

import java.util.List;

class CollageSaveCallback implements BitmapLoader.LoadCallback {

    CollageSaveCallback(CollageActivityNew activity) {
        this.activity = activity;
    }

    final CollageActivityNew activity;

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onError() {
        activity.hideLoading();
    }

    @Override
    public void onLoaded(List<Bitmap> bitmapList) {
        activity.bitmaps = bitmapList;

        if (null == activity.bitmaps || activity.bitmaps.size() < 1) {
            Toast.makeText(activity, "Image is not exist!", Toast.LENGTH_LONG).show();
            return;
        }

        // With exactly one photo the provider is rebuilt; a missing or zero-width bitmap falls
        // back to the count-only constructor, otherwise the bitmap's width and height are passed
        // too.
        if (activity.bitmaps.size() == 1) {
            if (bitmapList.get(0) == null || bitmapList.get(0).getWidth() <= 0) {
                activity.templateAdapter = new TemplateProvider(activity, activity.bitmaps.size());
            } else {
                activity.templateAdapter = new TemplateProvider(activity, activity.bitmaps.size(), bitmapList.get(0).getWidth(), bitmapList.get(0).getHeight());
            }
        }

        // create templates according to bitmaps
        activity.loadTemplates();

        // show templates
        activity.showTemplateList();

        activity.hideLoading();
    }
}
