/*
 * Receives the loaded bucket index and hands it to the album adapter, which refreshes its rows;
 * the activity reference is kept but not used here.
 */
package org.ixvoro.slideshow.videoslide.gallery;

import org.ixvoro.slideshow.videoslide.gallery.data.DataLoadCallback;
import org.ixvoro.slideshow.videoslide.gallery.data.MediaBucketIndex;

class AlbumDataCallback implements DataLoadCallback {
    final SlideGalleryActivity activity;
    final AlbumAdapter adapter;

    AlbumDataCallback(SlideGalleryActivity activity, AlbumAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onLoaded(MediaBucketIndex data) {
        adapter.setAlbumData(data);
    }
}
