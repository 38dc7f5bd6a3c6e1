/*
 * Binds StickerItem thumbnails in the GIF grid and loads each image through Glide. It shows a
 * per-item badge while GifListFragment's edit toggle is on. Items before ContentState.sharedValue
 * never get the badge, which matches the fragment's refusal to delete them.
 */
package org.ixvoro.slideshow.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import beauty.musicvideo.videoeditor.powermusic.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import org.ixvoro.slideshow.content.ContentState;
import org.ixvoro.slideshow.sticker.StickerItem;

public class GifListAdapter extends ItemListAdapter<StickerItem, GifListAdapter.GifViewHolder> {
    /**
     * True while edit mode is on; each bind reads it to decide badge visibility.
     */
    private boolean expanded;

    class GifViewHolder extends ItemListAdapter.ItemViewHolder {
        View badge;
        GifViewHolder(View itemView, boolean isContentItem) {
            super(itemView, isContentItem);
            if (isContentItem) {
                badge = itemView.findViewById(R.id.file_download_badge);
            }
        }
    }

    @Override
    public GifListAdapter.GifViewHolder createEmptyHolder(View itemView) {
        return new GifListAdapter.GifViewHolder(itemView, false);
    }

    /**
     * Rebinds every row so all badges follow the new state. The returned value becomes
     * GifListFragment's pickMode.
     */
    public boolean toggleExpanded() {
        expanded = !expanded;
        notifyDataSetChanged();
        return expanded;
    }

    @Override
    public GifViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isContentItem) {
        View itemView = View.inflate(parent.getContext(), R.layout.gif_thumbnail, null);
        // Each holder made here is a content item, so its badge and thumbnail are looked up.
        return new GifViewHolder(itemView, true);
    }

    @Override
    public void onBindViewHolder(final GifViewHolder holder, int position, boolean isScrolling) {
        ImageView thumbnail = holder.thumbnail;
        // Holders made by createEmptyHolder have no thumbnail and are skipped here.
        if (thumbnail == null || position < 0) {
            return;
        }
        int sharedValue = ContentState.sharedValue;
        if (position < sharedValue) {
            holder.badge.setVisibility(View.GONE);
        } else {
            holder.badge.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
        if (getAdapterItemCount() > position) {
            StickerItem item = getItem(position);
            if (item == null) return;
            String url;
            if (item.getFileType() == 1) {
                url = "file://" + item.getFilePath();
            } else {
                url = "file:///android_asset/" + item.getFilePath();
            }

            RequestBuilder<Bitmap> builder = Glide.with(holder.itemView.getContext())
                    .asBitmap();
            builder.load(url);
            builder.into(thumbnail);
        }
    }

    @Override
    public void startWidget() {
        
    }

    @Override
    public void prepareWidget() {

    }

    @Override
    public void releaseWidget() {

    }

}
