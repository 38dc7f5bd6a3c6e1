/*
 * Backs a ListView with one row per album, where each album is a list of ImageMediaItem and its
 * first item is the cover. setData replaces the albums and an optional LoadResult that supplies
 * their names. getView builds a row of cover and title or reuses one, and asks ThumbnailLoader for
 * the cover through AlbumCoverCallback, which calls back into onCoverLoaded. Because rows are
 * recycled, a late cover is matched to its row through the cover view's tag.
 */
package org.ixvoro.sys.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.base.LoadResult;
import org.ixvoro.sys.base.ThumbnailLoader;

/**
 * The album list of a photo picker: one row per folder with the cover (its newest picture), the
 * folder name and the number of pictures. getItem gives the folder's pictures.
 */
public class PhotoListAdapter extends BaseAdapter {

    private Context context;
    private LoadResult result;
    /**
     * Not null after construction, setData or dispose, which each put an empty list in its place,
     * so getCount gives 0 instead of failing.
     */
    private List<List<ImageMediaItem>> albums = new ArrayList<>();
    ListView listView;
    private final int coverSize;

    public PhotoListAdapter(Context context) {
        this.context = context;
        // 64 dp in pixels, used both as the cover view size and as the load size; row padding is
        // an eighth of it, so 128 px at density 2.0 gives 16 px.
        this.coverSize = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The list the rows live in: a cover that arrives late goes to the row that shows its album
     * then.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setData(LoadResult result, List<List<ImageMediaItem>> albums) {
        this.result = result;
        this.albums = albums != null ? albums : new ArrayList<List<ImageMediaItem>>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getFolderName(int position) {
        if (result != null) {
            // The LoadResult is looked up by the same position as the albums list, so the two must
            // be in the same order.
            return result.getAlbumName(position);
        }
        List<ImageMediaItem> album = albums.get(position);
        // Without a LoadResult the first picture's bucket name is used; an empty album or a
        // missing name gives an empty string.
        return album.isEmpty() || album.get(0).getBucketDisplayName() == null ? "" : album.get(0).getBucketDisplayName();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumRow row;
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            int pad = coverSize / 8;
            layout.setPadding(pad, pad, pad, pad);
            row = new AlbumRow();
            row.cover = new ImageView(context);
            row.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(row.cover, new LinearLayout.LayoutParams(coverSize, coverSize));
            row.title = new TextView(context);
            row.title.setPadding(pad * 2, 0, 0, 0);
            layout.addView(row.title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            layout.setTag(row);
            convertView = layout;
        } else {
            // A reused row gets its holder back from the tag set when the row was built.
            row = (AlbumRow) convertView.getTag();
        }
        List<ImageMediaItem> album = albums.get(position);
        row.title.setText(getFolderName(position) + " (" + album.size() + ")");
        // Cleared first so a reused row does not keep showing the previous album's cover while the
        // new one loads.
        row.cover.setImageBitmap(null);
        if (!album.isEmpty()) {
            ImageMediaItem cover = album.get(0);
            // onCoverLoaded looks for this tag; a reused row gets the new album's cover as its
            // tag, so a late cover for its old album no longer matches.
            row.cover.setTag(cover);
            ThumbnailLoader loader = ThumbnailLoader.getInstance();
            if (loader != null) {
                loader.request(cover, coverSize, new AlbumCoverCallback(this, row.cover), false);
            }
        }
        return convertView;
    }

    void onCoverLoaded(ImageView coverView, ImageMediaItem item, Bitmap bitmap) {
        // A missing or recycled bitmap is dropped so no view is given a recycled bitmap.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        ImageView target = coverView;
        if (listView != null) {
            // With a list set, the view is found again by tag, because the view that asked may
            // have been reused for another album since; if no view has the tag, nothing is set.
            View tagged = listView.findViewWithTag(item);
            target = tagged instanceof ImageView ? (ImageView) tagged : null;
        }
        // Without a list, the view that asked is used only while its tag is still this item.
        if (target != null && target.getTag() == item) {
            target.setImageBitmap(bitmap);
        }
    }

    /**
     * Drops the data and the views; the adapter is not used after this.
     */
    public void dispose() {
        // An empty list rather than null keeps getCount and getView working after dispose.
        albums = new ArrayList<>();
        result = null;
        listView = null;
        notifyDataSetChanged();
    }

    /**
     * Row holder kept in the row layout's tag, so getView reaches the cover and title without
     * searching.
     */
    static class AlbumRow {
        ImageView cover;
        TextView title;
    }
}
