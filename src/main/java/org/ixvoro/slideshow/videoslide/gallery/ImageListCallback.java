/*
 * Applies one bucket's media list to the gallery screen. The grid adapter gets the items, the
 * header shows the first item's title, and the toggle icon is re-synced with the album panel's
 * visibility.
 */
package org.ixvoro.slideshow.videoslide.gallery;

import android.view.View;

import java.util.List;

import org.ixvoro.slideshow.videoslide.gallery.data.GalleryDataManager;
import org.ixvoro.slideshow.videoslide.gallery.data.GalleryImageItem;

class ImageListCallback implements GalleryDataManager.MediaListCallback {
    final SlideGalleryActivity activity;

    ImageListCallback(SlideGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<GalleryImageItem> items) {
        activity.gridAdapter.setItems(items);

        if (activity.titleView != null && items != null && items.size() > 0) {
            activity.titleView.setText(items.get(0).getTitle());
        }

        // The album panel is only created when it is first opened, so it may still be null here.
        if (activity.toggleButton != null && activity.albumPanel != null) {
            activity.toggleButton.setSelected(activity.albumPanel.getVisibility() == View.VISIBLE);
        }
    }
}
