/*
 * Lists media buckets for the album picker, one row per bucket of a MediaBucketIndex. Each row
 * shows the title of the bucket's first item, the bucket's item count and a thumbnail of its last
 * item. Tapping a row goes through AlbumClickListener, which reads albumData and listener
 * directly, and ends in AlbumListener.onAlbumSelected with that bucket's id.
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
import com.bumptech.glide.request.RequestOptions;
import org.ixvoro.slideshow.videoslide.gallery.data.GalleryImageItem;
import org.ixvoro.slideshow.videoslide.gallery.data.MediaBucketIndex;
import org.ixvoro.sys.marker.ScreenUtils;

/**
 * Album directory list adapter.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumHolder> {

  /**
   * Public so that AlbumClickListener can look up the tapped bucket id when the click happens
   * rather than when the row is bound.
   */
  public MediaBucketIndex albumData;
  AlbumListener listener;


  @Override
  public int getItemCount() {
    // Null data before the first load gives an empty list.
    return albumData != null ? albumData.getBucketCount() : 0;
  }


  public void setAlbumData(MediaBucketIndex data) {
    this.albumData = data;
    // Every row is redrawn, since a new index can change any bucket.
    notifyDataSetChanged();
  }


  @Override
  public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new AlbumHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_album, parent, false));
  }


  @Override
  public void onBindViewHolder(AlbumHolder holder, int position) {
    String bucketId = albumData.getBucketId(position);
    List<GalleryImageItem> items = albumData.getItems(bucketId);

    if (items != null && items.size() > 0) {
      holder.titleView.setText(items.get(0).getTitle());
      holder.countView.setText("" + items.size());

      // Thumbnails are square and one eighth of the screen width, center-cropped to fill; for
      // example, a 1080 px wide screen gives 135 by 135.
      int size = ScreenUtils.getScreenWidth(holder.itemView.getContext()) / 8;
      RequestOptions options = new RequestOptions().override(size, size).centerCrop();
      Glide.with(holder.itemView.getContext())
          .load(items.get(items.size() - 1).getMediaUri())
          .apply(options)
          .into(holder.thumbView);
    }
  }


  public void setListener(AlbumListener listener) {
    this.listener = listener;
  }


  public interface AlbumListener {

    void onAlbumSelected(String bucketId);
  }


  class AlbumHolder extends RecyclerView.ViewHolder {

    TextView titleView;
    TextView countView;
    ImageView thumbView;


    public AlbumHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.tv_slide_gallery_title);
      countView = itemView.findViewById(R.id.tv_album_count);
      thumbView = itemView.findViewById(R.id.iv_album_thumbnail);
      itemView.setOnClickListener(new AlbumClickListener(this, AlbumAdapter.this));
    }

  }
}
