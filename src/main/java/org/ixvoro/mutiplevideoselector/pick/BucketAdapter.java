/*
 * Shows media buckets in a ListView with one row per bucket: the bucket name, the total item count
 * across its sublists, and a thumbnail. setSource must run before the list asks for rows, because
 * it sets both the thumbnail source and the grouped data that getCount, getItem, getItemId and
 * getView read. Thumbnails arrive through BucketThumbCallback. When a ListView is set, the
 * callback writes into the row found by its "PhotoSelector" tag and caches the bitmap by bucket
 * id; otherwise it writes into the holder that asked. clearThumbnails recycles the bitmaps held by
 * created holders and by the cache.
 */
package org.ixvoro.mutiplevideoselector.pick;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.cyvirix.mutiplevideoselector.R;
import org.ixvoro.mutiplevideoselector.base.Selectable;
import org.ixvoro.mutiplevideoselector.pick.loader.MediaCollection;
import org.ixvoro.sys.video.service.VideoMediaItem;

public class BucketAdapter extends ArrayAdapter<List<List<VideoMediaItem>>> implements Selectable {

    /**
     * Each bucket is a list of sublists of items. Every read here takes the first item of the
     * first sublist as the bucket's representative, so an empty bucket or an empty first sublist
     * throws.
     */
    List<List<List<VideoMediaItem>>> buckets;
    /**
     * Every holder ever inflated, kept so clearThumbnails can reach the bitmaps they own.
     */
    private List<BucketViewHolder> holders = new ArrayList<>();
    /**
     * Thumbnails keyed by bucket id. BucketThumbCallback fills it when a ListView is set, and
     * getView reads it to avoid reloading.
     */
    HashMap<String, Bitmap> thumbCache = new HashMap<>();
    ListView listView;
    MediaCollection source;

    public BucketAdapter(Context context) {
        super(context, R.layout.muti_video_view_list_bucket);
    }

    public void clearThumbnails() {

        // Each view is cleared before its bitmap is recycled, so no ImageView keeps drawing a
        // recycled bitmap.
        for (int i = 0; i < holders.size(); i++) {
            BucketViewHolder holder = holders.get(i);
            holder.thumb.setImageBitmap(null);
            if (holder.thumbBitmap != null && !holder.thumbBitmap.isRecycled())
                holder.thumbBitmap.recycle();
            holder.thumbBitmap = null;
        }

        // Keys are copied out first because removing from the map while iterating its keySet would
        // throw ConcurrentModificationException. Null and empty keys are skipped, so any entries
        // under them stay in the cache.
        Iterator<String> iter = thumbCache.keySet().iterator();
        List<String> keys = new ArrayList<>();
        while (iter.hasNext()) {
            String key = iter.next();
            if (key == null || key.length() == 0)
                continue;
            keys.add(key);
        }
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            Bitmap b = thumbCache.remove(key);
            if (b != null && !b.isRecycled())
                b.recycle();
        }
        keys.clear();
    }

    /**
     * Falls back to the second item of the first sublist when the first item has no name. The
     * result is still null if both lack a name, or if the sublist holds only one item.
     */
    public String getBucketName(int position) {
        String name = buckets.get(position).get(0).get(0).getBucketName();
        if (name == null && buckets.get(position).get(0).size() > 1)
            name = buckets.get(position).get(0).get(1).getBucketName();
        return name;
    }

    @Override
    public int getCount() {
        return buckets.size();
    }

    @Override
    public List<List<VideoMediaItem>> getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A null bucket id gives 0. A non-numeric id makes parseLong throw NumberFormatException.
        if (buckets.get(position).get(0).get(0).getBucketId() == null)
            return 0;
        return Long.parseLong(buckets.get(position).get(0).get(0).getBucketId());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BucketViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new BucketViewHolder();
            view = View.inflate(getContext(), R.layout.muti_video_view_list_bucket, null);
            holder.thumb = (ImageView) view.findViewById(R.id.img);
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.infoView = (TextView) view.findViewById(R.id.info);
            view.setTag(holder);
            holders.add(holder);
        } else {
            holder = (BucketViewHolder) view.getTag();
        }

        String id = buckets.get(position).get(0).get(0).getBucketId();
        String path = buckets.get(position).get(0).get(0).getBucketName();
        // This tag lets BucketThumbCallback find the ImageView with findViewWithTag. A recycled
        // row takes the new bucket's tag, so a late load for the old bucket no longer finds it.
        holder.thumb.setTag("PhotoSelector" + id);
        holder.titleView.setText(path);

        // The count sums all sublists; for example, sublists of 3 and 2 items show "5".
        int counter = 0;
        for (List<VideoMediaItem> sublist : buckets.get(position))
            counter += sublist.size();
        holder.infoView.setText(String.valueOf(counter));

        // A cached entry that is null or recycled leaves the thumbnail blank without a reload,
        // since containsKey still returns true.
        if (thumbCache.containsKey(id)) {
            holder.thumb.setImageBitmap(null);
            Bitmap bitmap = thumbCache.get(id);
            if (bitmap != null && !bitmap.isRecycled()) holder.thumb.setImageBitmap(bitmap);
        } else {
            // Cleared first so a reused row does not show the previous bucket's thumbnail while
            // the asynchronous load runs.
            holder.thumb.setImageBitmap(null);
            source.loadThumbnail(getContext(), id, new BucketThumbCallback(this, holder));
        }

        return view;
    }

    /**
     * Needed for the tag lookup in BucketThumbCallback. Without it, thumbnails go straight into
     * the requesting holder and are never cached.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    final class BucketViewHolder {

        public ImageView thumb;
        public Bitmap thumbBitmap;
        public TextView titleView;
        public TextView infoView;
    }

    /**
     * Must be called before the adapter is attached; until then buckets is null and getCount
     * throws.
     */
    public void setSource(MediaCollection collection) {
        source = collection;
        buckets = collection.getSortedGroups();
    }
}
