/*
 * Opens a bucket from the folder list. The tapped position's grouped media become a new grid
 * adapter, the top bar shows the bucket name, and the view switches from the folder list to the
 * grid.
 */
package org.ixvoro.mutimediaselector;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import org.ixvoro.mutimediaselector.pick.GalleryAdapter;
import org.ixvoro.sys.media.MediaItemRes;

import java.util.List;

class FolderListItemClickListener implements AdapterView.OnItemClickListener {

    private final MultiVideoImageSelectorActivity activity;

    FolderListItemClickListener(MultiVideoImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<List<MediaItemRes>> medias = activity.folderAdapter.getItem(position);
        if (activity.imageGrid == null) {
            return;
        }

        // The previous GalleryAdapter gives up the grid before the new one is set, so two adapters
        // never drive the same grid. Any other adapter type is left untouched.
        ListAdapter adapter = activity.imageGrid.getLocalListAdapter();

        if (adapter != null) {
            if (adapter instanceof GalleryAdapter) {
                GalleryAdapter galleryAdapter = (GalleryAdapter) adapter;
                galleryAdapter.releaseGridView();
            }
        }

        GalleryAdapter galleryAdapter = new GalleryAdapter(activity.getApplicationContext(), medias);
        activity.imageGrid.setAdapter(galleryAdapter);
        // The link is made after setAdapter. It is undone through releaseGridView when the adapter
        // is replaced, on back press, or in onDestroy.
        galleryAdapter.setGridView(activity.imageGrid);
        String bucketName = activity.folderAdapter.getBucketName(position);
        activity.topBar.setTopTitle(bucketName);
        // INVISIBLE keeps the folder list's layout space, while onBackPressed uses GONE to hide
        // the grid.
        activity.folderList.setVisibility(View.INVISIBLE);
        activity.imageGrid.setVisibility(View.VISIBLE);
    }
}
