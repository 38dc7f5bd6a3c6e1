/*
 * Forwards a tap on a cell to the adapter's item listener with the item at the holder's position
 * at tap time. That position is checked against the list bounds, so a holder with no position (-1)
 * or a stale index reaches no listener.
 */
package org.ixvoro.slideshow.videoslide.gallery;

class ViewHolderClickListener implements android.view.View.OnClickListener {

	final GalleryImageAdapter.ImageViewHolder holder;
	final GalleryImageAdapter adapter;

	ViewHolderClickListener(GalleryImageAdapter.ImageViewHolder holder, GalleryImageAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(android.view.View v) {
		int position = holder.getAdapterPosition();
		if(adapter.itemClickListener != null && adapter.items != null) {
			if(position >= 0 && position < adapter.items.size()) {
				adapter.itemClickListener.onItemClick(adapter.items.get(position));
			}
		}
	}
}
