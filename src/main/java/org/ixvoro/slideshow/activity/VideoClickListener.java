/*
 * Opens the preview screen for a tapped video slide on the home screen after confirming storage
 * permissions, logs the click, and passes the chosen VideoSlideNetBean as the slide_preview extra.
 */
package org.ixvoro.slideshow.activity;

import android.Manifest;
import android.content.Intent;

import org.ixvoro.slideshow.utils.EventLogger;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;
import org.ixvoro.slideshow.videoslide.ui.VideoSlideLib;
import org.ixvoro.slideshow.videoslide.ui.VideoSlidePreview;

class VideoClickListener implements VideoSlideLib.ItemClickListener {

    final HomeActivity activity;

    VideoClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int i) {
        if (activity.permissionHelper != null) {
            // storage permissions are required before opening a preview
            activity.permissionHelper.setPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1911);
            // Without permissions they are requested with request code 1911 and the click ends
            // here, before pendingItemIndex is recorded.
            if (!activity.permissionHelper.hasPermissions()) {
                activity.permissionHelper.requestPermissions();
                return;
            }
        }

        // The index is recorded before the bounds check, so an out-of-range index is still stored
        // but opens nothing.
        activity.pendingItemIndex = i;
        if (i < 0 || i >= activity.videoSlides.size()) return;
        VideoSlideNetBean videoSlideBean = activity.videoSlides.get(i);

        EventLogger.logEvent(activity, "MVVideo", videoSlideBean.getName(), "home_click");

        Intent intent = new Intent(activity, VideoSlidePreview.class);
        intent.putExtra("slide_preview", videoSlideBean);
        activity.startActivity(intent);
    }
}
