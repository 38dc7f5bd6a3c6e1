/*
 * Forwards a tap on an album row to the adapter's listener, passing the bucket id at the holder's
 * current adapter position. It does nothing while no listener or no data is set.
 */
package org.ixvoro.slideshow.videoslide.gallery;

import android.view.View;

class AlbumClickListener implements View.OnClickListener {
    final AlbumAdapter.AlbumHolder holder;
    final AlbumAdapter adapter;

    AlbumClickListener(AlbumAdapter.AlbumHolder holder, AlbumAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null && adapter.albumData != null) {
            adapter.listener.onAlbumSelected(adapter.albumData.getBucketId(holder.getAdapterPosition()));
        }
    }
}
