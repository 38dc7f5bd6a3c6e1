/*
 * Shows the current selection as thumbnails without keeping a list of its own. The count, binding,
 * additions and removals all go through the SelectedImages singleton, so the strip reflects
 * whichever list that singleton is using. Removals are reported to a SelectionListener, which the
 * gallery activity uses to update its counter and grid.
 */
package org.ixvoro.slideshow.videoslide.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import org.ixvoro.slideshow.videoslide.gallery.data.GalleryImageItem;
import org.ixvoro.sys.marker.ScreenUtils;

/**
 * Adapter for selected thumbnails.
 */
public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.ImageHolder> {

  /**
   * Package-visible so that SelectedClickListener can report single removals through it.
   */
  SelectionListener listener;


  public void removeAll() {
    // The count is read once, then index 0 is removed that many times. With three items, the item
    // at 0 is removed three times as the others shift down, and each removal is notified and
    // reported.
    int count = SelectedImages.getInstance().getCount();

    for (int i = 0; i < count; i++) {
      GalleryImageItem item = SelectedImages.getInstance().removeItem(0);
      notifyItemRemoved(0);
      if (listener != null) {
        listener.onItemRemoved(item);
      }
    }
  }


  @Override
  public int getItemCount() {
    return SelectedImages.getInstance().getCount();
  }


  @Override
  public void onBindViewHolder(ImageHolder holder, int position) {
    GalleryImageItem item = SelectedImages.getInstance().getItem(position);
    if (item != null) {
      // Uses the same square thumbnail size as the album rows, one eighth of the screen width.
      int size = ScreenUtils.getScreenWidth(holder.itemView.getContext()) / 8;
      RequestOptions options = new RequestOptions().override(size, size).centerCrop();
      Glide.with(holder.itemView.getContext()).load(item.getMediaUri()).apply(options)
          .into(holder.imageView);
    }
  }


  @Override
  public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ImageHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_selected_image, parent, false));
  }


  public void addItem(GalleryImageItem item) {
    if (item != null) {
      SelectedImages.getInstance().addItem(item);
      // The new item was appended, so it sits at the last index.
      notifyItemInserted(getItemCount() - 1);
    }
  }


  /**
   * Returns each selected item's media URI as a string, in strip order, for passing on in an
   * intent.
   */
  public ArrayList<String> getPaths() {
    ArrayList<String> pathList = new ArrayList<>();
    for (int i = 0; i < SelectedImages.getInstance().getCount(); i++) {
      GalleryImageItem item = SelectedImages.getInstance().getItem(i);
      pathList.add(item.getMediaUri().toString());
    }
    return pathList;
  }


  public void setListener(SelectionListener listener) {
    this.listener = listener;
  }


  public interface SelectionListener {

    void onItemRemoved(GalleryImageItem item);
  }


  class ImageHolder extends RecyclerView.ViewHolder {

    ImageView imageView;


    ImageHolder(View itemView) {
      super(itemView);
      imageView = itemView.findViewById(R.id.iv_selected_image);
      itemView.setOnClickListener(new SelectedClickListener(this, SelectedImageAdapter.this));
    }

  }
}
