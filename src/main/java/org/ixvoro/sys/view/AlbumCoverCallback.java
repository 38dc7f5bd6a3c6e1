/*
 * Routes a finished thumbnail load back to a PhotoListAdapter. Each instance remembers the cover
 * ImageView that asked for the load, and a successful load hands that view, the item and the
 * bitmap to onCoverLoaded, which decides which row gets it.
 */
package org.ixvoro.sys.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.base.ThumbnailLoader;

/**
 * Puts a loaded album cover into the row that shows that album.
 */
class AlbumCoverCallback implements ThumbnailLoader.Callback {

    final PhotoListAdapter adapter;
    final ImageView coverView;

    AlbumCoverCallback(PhotoListAdapter adapter, ImageView coverView) {
        this.adapter = adapter;
        this.coverView = coverView;
    }

    @Override
    public void onLoaded(ImageMediaItem item, Bitmap result) {
        adapter.onCoverLoaded(coverView, item, result);
    }

    /**
     * A failed load changes nothing, so the cover stays as getView left it, which is blank.
     */
    @Override
    public void onLoadFailed(ImageMediaItem item) {
    }
}
