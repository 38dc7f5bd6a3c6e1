/*
 * Shows gallery items as square thumbnails in a RecyclerView grid and reports taps to a listener.
 * setItems supplies the list and redraws the whole grid. onCreateViewHolder inflates each cell and
 * attaches a ViewHolderClickListener, which reads the package-private items and itemClickListener
 * fields when a cell is tapped. onBindViewHolder loads an item's media through Glide, or draws a
 * fixed picture for a selected item, and shows a count badge unless the adapter was built with
 * mode 1.
 */
package org.ixvoro.slideshow.videoslide.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.bumptech.glide.Glide;

import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.slideshow.videoslide.gallery.data.GalleryImageItem;

public class GalleryImageAdapter extends RecyclerView.Adapter<GalleryImageAdapter.ImageViewHolder> {

	public interface OnItemClickListener {
		void onItemClick(GalleryImageItem item);
	}

	/**
	 * Holds the same list object the caller passed to setItems, not a copy, so later changes to
	 * that list show up on the next bind; it stays null until setItems gets a non-null list.
	 */
	List<GalleryImageItem> items;
	private int mode;

	OnItemClickListener itemClickListener;

	public GalleryImageAdapter(int mode) {
		this.mode = mode;
	}

	public GalleryImageItem getItem(int position) {
		if(position < 0 || position >= items.size())
			return null;
		return items.get(position);
	}

	@Override
	public int getItemCount() {
		if(items != null)
			return items.size();
		return 0;
	}

	@Override
	public void onBindViewHolder(final ImageViewHolder holder, int position) {
		GalleryImageItem item = items.get(position);
		if(item != null) {
			// Stores the holder's current adapter position in the item itself.
			item.position = holder.getAdapterPosition();

			// Hidden first because holders are reused; without this, a badge from an item bound
			// earlier could stay on a cell that should have none.
			holder.countView.setVisibility(View.GONE);

			// The thumbnail edge is one sixth of the screen width, so a 1080 px wide screen asks
			// Glide for a 180 x 180 image, center-cropped.
			int width = ScreenUtils.getScreenWidth(holder.itemView.getContext()) / 6;

			com.bumptech.glide.request.RequestOptions options =
				new com.bumptech.glide.request.RequestOptions().override(width, width).centerCrop();

			if(!item.isSelected()) {
				// the count badge is not shown in mode 1
				if(item.count > 0 && mode != 1) {
					holder.countView.setVisibility(View.VISIBLE);
					holder.countView.setText(String.valueOf(item.count));
				}
				Glide.with(holder.itemView.getContext())
					.load(item.getMediaUri())
					.apply(options)
					.into(holder.thumbnailView);
			} else {
				// A selected item shows this drawable instead of its media and never gets a badge.
				holder.thumbnailView.setImageResource(R.drawable.img_gallery_select);
			}

		}
	}

	@Override
	public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ImageViewHolder(LayoutInflater.from(parent.getContext())
			.inflate(R.layout.overview_thumbnail_item, parent, false));
	}

	public void setItems(List<GalleryImageItem> items) {
		// A null list is ignored and the current items stay on screen.
		if(items != null) {
			this.items = items;
			notifyDataSetChanged();
		}
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	class ImageViewHolder extends RecyclerView.ViewHolder {

		TextView countView;
		ImageView thumbnailView;

		ImageViewHolder(View itemView) {
			super(itemView);
			countView = itemView.findViewById(R.id.thumb_count);
			thumbnailView = itemView.findViewById(R.id.thumbnail);

			itemView.setOnClickListener(new ViewHolderClickListener(this, GalleryImageAdapter.this));
		}
	}
}
