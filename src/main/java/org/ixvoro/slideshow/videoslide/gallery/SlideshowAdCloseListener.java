/*
 * Runs after the ad shown from the create button is closed, then launches VideoSlideActivity with
 * the selected image URIs and the bean_path extra, the same way the activity does when no ad is
 * shown. It launches only in mode 0 with a non-empty selection. It also logs a view event when the
 * bean_name extra is present.
 */
package org.ixvoro.slideshow.videoslide.gallery;

import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;

import org.ixvoro.slideshow.ad.AdManager;
import org.ixvoro.slideshow.utils.EventLogger;
import org.ixvoro.slideshow.videoslide.ui.VideoSlideActivity;

class SlideshowAdCloseListener implements AdManager.AdCloseListener {
    final SlideGalleryActivity activity;

    SlideshowAdCloseListener(SlideGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        ArrayList<String> paths = activity.selectedAdapter.getPaths();
        if (paths.size() > 0 && activity.sourceType == 0) {
            Intent intent = new Intent(activity, VideoSlideActivity.class);
            intent.putStringArrayListExtra("uris", paths);
            String beanJsonPath = activity.getIntent().getStringExtra("bean_path");
            intent.putExtra("bean_path", beanJsonPath);

            String trackName = activity.getIntent().getStringExtra("bean_name");
            if (!TextUtils.isEmpty(trackName)) {
                EventLogger.logEvent(activity, "MVVideo", trackName, "view");
            }
            activity.startActivity(intent);
        }
    }
}
