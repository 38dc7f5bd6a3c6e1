/*
 * Removes a selected image when its thumbnail is tapped. It then notifies the adapter and its
 * SelectionListener, so the screen can update its counter and grid.
 */
package org.ixvoro.slideshow.videoslide.gallery;

import android.view.View;

import org.ixvoro.slideshow.videoslide.gallery.data.GalleryImageItem;

class SelectedClickListener implements View.OnClickListener {
    final SelectedImageAdapter.ImageHolder holder;
    final SelectedImageAdapter adapter;

    SelectedClickListener(SelectedImageAdapter.ImageHolder holder, SelectedImageAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int pos = holder.getAdapterPosition();
        // The adapter position is -1 while the holder is being removed or laid out, so this bounds
        // check skips such taps.
        if (pos >= 0 && pos < SelectedImages.getInstance().getCount()) {
            GalleryImageItem item = SelectedImages.getInstance().removeItem(pos);
            adapter.notifyItemRemoved(pos);
            if (adapter.listener != null) {
                adapter.listener.onItemRemoved(item);
            }
        }
    }
}
