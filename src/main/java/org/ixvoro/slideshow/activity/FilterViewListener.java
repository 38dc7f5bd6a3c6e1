/*
 * Reacts to the filter panel: confirming or cancelling leaves edit mode and hides the panel, and
 * choosing a filter applies it to those listed images that belong to the slideshow.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import java.util.List;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.slideshow.filter.view.ImageFilterView;
import org.ixvoro.slideshow.utils.VideoImageRes;

class FilterViewListener implements ImageFilterView.ImageFilterViewListener {

    final SlideShowActivity activity;

    FilterViewListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.isInEditMode = false;
        if (activity.filterView != null)activity.hideFilterView();
    }

    @Override
    public void onCancel() {
        activity.isInEditMode = false;
        if (activity.filterView != null)activity.hideFilterView();
    }

    @Override
    public void onFilterSelected(List<VideoImageRes> imageList, FilterConfig config) {
        activity.playIcon.setVisibility(View.VISIBLE);

        // Every non-null image has its filter path cleared even when it is not in slideImages;
        // only slideshow images get the new config and mark the video unsaved.
        if (activity.slideImages != null && imageList != null) {
            for (VideoImageRes image : imageList) {
                if (image != null) {
                    if (activity.slideImages.contains(image)) {
                        image.setFilter(config);
                        activity.hasSavedVideo = false;
                    }
                    image.clearFilterPath();
                }
            }

            // The first listed image is then shown in the slide view on the UI thread so the
            // preview reflects the filter.
            if (activity.slideView != null && imageList.size() > 0) {
                VideoImageRes image = imageList.get(0);
                if (image != null) {
                    activity.runOnUiThread(new ShowImageTask(this, image));
                }
            }
        }

    }

}
