/*
 * Turns a grid tap into a selection. The item at the tapped position is read from the grid's
 * GalleryAdapter and passed to onMediaItemClicked with a null view. Taps are ignored when the
 * grid, adapter or item is null, or when the adapter is another type.
 */
package org.ixvoro.mutimediaselector;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import org.ixvoro.mutimediaselector.pick.GalleryAdapter;
import org.ixvoro.sys.media.MediaItemRes;

class ImageGridItemClickListener implements AdapterView.OnItemClickListener {

    private final MultiVideoImageSelectorActivity activity;

    ImageGridItemClickListener(MultiVideoImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.imageGrid != null) {
            ListAdapter adapter = activity.imageGrid.getLocalListAdapter();
            if (adapter != null) {
                if (adapter instanceof GalleryAdapter) {
                    GalleryAdapter galleryAdapter = (GalleryAdapter) adapter;
                    MediaItemRes mediaItem = (MediaItemRes) galleryAdapter.getItem(position);
                    if (mediaItem != null) {
                        activity.onMediaItemClicked(mediaItem, null);
                    }
                }
            }
        }
    }
}
