/*
 * Receives the loaded online video slides for the home screen, appends them to the activity's
 * list, shows the page indicator and refreshes the adapter; the error callback does nothing.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import java.util.List;

import org.ixvoro.slideshow.slideload.SlideLoader;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;

class VideoSlideListCallback implements SlideLoader.SlideCallback {
    final HomeActivity activity;
    VideoSlideListCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlidesLoaded(List<VideoSlideNetBean> list) {
        // Null or empty results change nothing, so the indicator is only shown once slides exist;
        // each load appends to videoSlides rather than replacing its contents.
        if (list != null && list.size() > 0) {
            activity.findViewById(R.id.home_page_indicator).setVisibility(View.VISIBLE);
            activity.videoSlides.addAll(list);
            activity.adapter.notifyDataSetChanged();

            for (VideoSlideNetBean bean : list) {
                if (bean.isHome()) {
                    break;
                }

            }
        }
    }

    @Override
    public void error() {
    }
}
