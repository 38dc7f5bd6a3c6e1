/*
 * Connects the base edit panel to SlideShowActivity: it supplies the current bitmap and image from
 * the slide view, forwards duration and selection changes, and after edits refreshes the image
 * list or replays the top bar animation.
 */
package org.ixvoro.slideshow.activity;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import org.ixvoro.slideshow.edit.view.BaseEditView;
import org.ixvoro.slideshow.utils.VideoImageRes;

class SlideEditViewCallback implements BaseEditView.EditViewCallback {
    final SlideShowActivity activity;
    SlideEditViewCallback(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        // Finishing marks the video unsaved and refreshes the image list if it is shown.
        activity.hasSavedVideo = false;
        if (activity.imageListView != null) {
            activity.imageListView.notifyAdapterChanged();
        }
    }

    @Override
    public void onDataChanged() {
        // Data and order changes both end edit mode, and the top bar animation only runs while the
        // edit panel reference is still set.
        activity.isInEditMode = false;
        if (activity.baseEditView != null) {
            activity.showTopBarAnim();
        }
    }

    @Override
    public Bitmap getBitmap() {
        // Both getters return null when the slide view is not created, so callers must handle
        // null.
        if (activity.slideView != null) {
            return activity.slideView.getCurBitmap();
        }
        return null;
    }

    @Override
    public VideoImageRes getCurrentSelection() {
        if (activity.slideView != null) {
            return activity.slideView.getCurImageRes();
        }
        return null;
    }

    @Override
    public void onListUpdated(List<VideoImageRes> imageResList, float seconds) {
        activity.setImageDuration(imageResList, seconds);
    }

    @Override
    public void onSelected(VideoImageRes image) {
        if (activity.slideView != null) {
            // The play icon is hidden before the image is added.
            activity.playIcon.setVisibility(View.INVISIBLE);
            activity.slideView.addImageRes(image);
        }
    }

    @Override
    public void onOrderChanged() {
        activity.isInEditMode = false;
        if (activity.baseEditView != null) {
            activity.showTopBarAnim();
        }
    }
}
