/*
 * Backs a list of video folders, one row per group of VideoMediaItem returned by the
 * ThumbnailLoader given to setDataSource; each row shows the folder name, its item count and a
 * folder thumbnail. setDataSource must run before the list asks for rows, because both buckets and
 * loader stay null until then. Thumbnails come from thumbnailCache when present; otherwise getView
 * asks the loader for one, and ThumbnailCallback fills the row and the cache later. clearCache
 * recycles every bitmap held by the row holders and by the cache.
 */
package org.ixvoro.sys.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.ixvoro.sys.sysvideoselector.R;
import org.ixvoro.sys.video.service.VideoMediaItem;
import org.ixvoro.sys.video.service.ThumbnailLoader;

public class BucketAdapter extends BaseAdapter {


    /**
     * Finished folder thumbnails keyed by bucket id, filled by ThumbnailCallback when listView is
     * set, so a row shown again for the same bucket reuses the bitmap without loading it again.
     */
    HashMap<String, Bitmap> thumbnailCache = new HashMap<String, Bitmap>();

    private LayoutInflater inflater;
    List<List<VideoMediaItem>> buckets;
    ThumbnailLoader loader;
    ListView listView;
    private Context context;
    /**
     * One holder per inflated row view, added only when getView inflates a new view, so clearCache
     * can reach every row's ImageView and bitmap.
     */
    private List<BucketHolder> holders = new ArrayList<BucketHolder>();

    public BucketAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Rows are cleared before their bitmaps are recycled, so no ImageView is left drawing a
     * recycled bitmap; the cache keys are copied to a separate list first because removing entries
     * while iterating the key set would throw ConcurrentModificationException.
     */
    public void clearCache() {
        BucketHolder holder;
        for (int i = 0; i < holders.size(); i++) {
            holder = holders.get(i);
            holder.thumb.setImageBitmap(null);
            if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
                holder.bitmap.recycle();
            }
            holder.bitmap = null;
        }

        Iterator<String> keys = thumbnailCache.keySet().iterator();
        List<String> keysTemp = new ArrayList<String>();
        while (keys.hasNext()) {
            String k = keys.next();

            // Null or empty keys are skipped, so their entries stay in the map.
            if (k == null || k.length() == 0) {
                continue;
            }
            keysTemp.add(k);
        }

        for (int i = 0; i < keysTemp.size(); i++) {
            String key = keysTemp.get(i);
            Bitmap bm = thumbnailCache.remove(key);
            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
            }

        }
        keysTemp.clear();
    }

    public String getBucketName(int position) {
        // Precondition: every bucket has at least one item, since the name comes from its first
        // item; an empty bucket throws IndexOutOfBoundsException.
        List<VideoMediaItem> list = buckets.get(position);
        VideoMediaItem item = list.get(0);
        return item.getBucketName();
    }


    @Override
    public int getCount() {
        return buckets.size();
    }

    @Override
    public Object getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        List<VideoMediaItem> list = buckets.get(position);
        // The bucket id must be a decimal number string, otherwise parseLong throws
        // NumberFormatException.
        return Long.parseLong(list.get(0).getBucketId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BucketHolder holder;
        if (convertView == null) {
            holder = new BucketHolder();
            convertView = inflater.inflate(R.layout.b_video_view_list_bucket, null);
            holder.thumb = (ImageView) convertView.findViewById(R.id.video_sel_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.video_sel_title);
            holder.infoView = (TextView) convertView.findViewById(R.id.video_sel_info);
            // The holder is stored as the tag so a recycled convertView reuses its looked-up child
            // views.
            convertView.setTag(holder);
            holders.add(holder);
        } else {
            holder = (BucketHolder) convertView.getTag();
        }

        String bucketId = buckets.get(position).get(0).getBucketId();
        String bucketName = buckets.get(position).get(0).getBucketName();
        // ThumbnailCallback looks up this exact tag, so the prefix must match the one it builds; a
        // recycled row gets the tag of its new bucket here.
        holder.thumb.setTag("PhotoSelector" + bucketId);
        holder.titleView.setText(bucketName);
        int count = buckets.get(position).size();
        // A bucket of 12 items shows "(12)".
        holder.infoView.setText("("
                + String.valueOf(count) + ")");

        if (thumbnailCache.containsKey(bucketId)) {
            holder.thumb.setImageBitmap(null);
            Bitmap bitmap = thumbnailCache.get(bucketId);
            holder.thumb.setImageBitmap(bitmap);
        } else {
            // The old image is cleared so a recycled row does not show another folder's thumbnail
            // while this one loads.
            holder.thumb.setImageBitmap(null);
            loader.loadFolderThumbnail(context, bucketId, new ThumbnailCallback(this, holder));
        }

        return convertView;
    }

    final class BucketHolder {

        public ImageView thumb;
        public TextView titleView;
        public TextView infoView;
        public Bitmap bitmap;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setDataSource(ThumbnailLoader sThumbnailLoder) {
        this.loader = sThumbnailLoder;
        buckets = loader.getSortedGroups();
    }
}
