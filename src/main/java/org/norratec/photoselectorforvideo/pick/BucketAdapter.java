/*
 * Backs a ListView of photo buckets. Each bucket is a list of groups and each group is a list of
 * media items, and the first item of the first group supplies the bucket's id, name and cover.
 * setDataSource must run before the list asks for rows, because it fills the buckets that getCount
 * and getView read. getView shows a cached cover when there is one; otherwise it asks the data
 * source to load it through a ThumbnailLoadCallback, which puts the result in the shared
 * bitmapCache or in the row's holder. recycleBitmaps frees both kinds of bitmap.
 */
package org.norratec.photoselectorforvideo.pick;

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

import org.ixvoro.sys.base.ImageMediaItem;
import org.norratec.photoselectorforvideo.R;
import org.norratec.photoselectorforvideo.base.Observer2;
import org.norratec.photoselectorforvideo.pick.media.MediaGroupIndex;

public class BucketAdapter extends ArrayAdapter<List<List<ImageMediaItem>>>
        implements Observer2
{
    /**
     * Three levels deep: bucket, then group, then item; null until setDataSource runs.
     */
    List<List<List<ImageMediaItem>>> buckets;
    MediaGroupIndex dataSource;
    ListView listView;
    /**
     * Covers keyed by bucket id, filled by ThumbnailLoadCallback only while listView is set.
     */
    HashMap<String, Bitmap> bitmapCache = new HashMap();
    /**
     * Every holder ever inflated, so recycleBitmaps can reach the bitmaps that rows own.
     */
    private List<BucketViewHolder> holders = new ArrayList();

    public void recycleBitmaps()
    {
        for (int i = 0; i < holders.size(); i++) {
            BucketViewHolder holder = holders.get(i);
            holder.thumbnail.setImageBitmap(null);
            if ((holder.bitmap != null) && (!holder.bitmap.isRecycled())) {
                holder.bitmap.recycle();
            }
            holder.bitmap = null;
        }

        // Keys are copied out first because removing from the map while iterating its key set
        // would throw ConcurrentModificationException; null or empty keys are skipped, so their
        // entries stay in the map.
        Iterator ip = bitmapCache.keySet().iterator();
        List list = new ArrayList();
        while (ip.hasNext()) {
            String i = (String)ip.next();
            if ((i != null) && (i.length() != 0)){
                list.add(i);
            }
        }
        int i;
        for (i = 0; i < list.size(); i++) {
            String key = (String)list.get(i);
            Bitmap bitmap = bitmapCache.remove(key);
            if ((bitmap != null) && (!bitmap.isRecycled()))
                bitmap.recycle();
        }

        list.clear();
    }

    /**
     * Falls back to the second item of the first group when the first item has no name; the first
     * group must not be empty.
     */
    public String getBucketName(int position) {
        String name = ((ImageMediaItem)((List)((List)buckets.get(position)).get(0)).get(0)).getBucketDisplayName();
        if ((name == null) && (((List)((List)buckets.get(position)).get(0)).size() > 1)) {
            return ((ImageMediaItem)((List)((List)buckets.get(position)).get(0)).get(1)).getBucketDisplayName();
        }
        return name;
    }

    public BucketAdapter(Context context)  {
        super(context, R.layout.view_list_bucket);
    }

    @Override
    public long getItemId(int position)
    {
        // A missing bucket id maps to id 0; a bucket id is a decimal number.
        if (((ImageMediaItem)((List)((List)buckets.get(position)).get(0)).get(0)).getBucketId() == null) {
            return 0L;
        }
        return Long.parseLong(((ImageMediaItem)((List)((List)buckets.get(position)).get(0)).get(0)).getBucketId());
    }

    @Override
    public int getCount()
    {
        return buckets.size();
    }

    @Override
    public List<List<ImageMediaItem>> getItem(int position) {
        return (List)buckets.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BucketViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new BucketViewHolder();
            view = View.inflate(getContext(), R.layout.view_list_bucket, null);
            holder.thumbnail = ((ImageView)view.findViewById(R.id.img));
            holder.titleView = ((TextView)view.findViewById(R.id.title));
            holder.infoView = ((TextView)view.findViewById(R.id.info));

            view.setTag(holder);
            holders.add(holder);
        } else {
            holder = (BucketViewHolder)convertView.getTag();
            view = convertView;
        }

        // The tag built from this id lets ThumbnailLoadCallback find the row still showing this
        // bucket when its cover arrives, even after rows have been reused.
        String id = ((ImageMediaItem)((List)((List)buckets.get(position)).get(0)).get(0)).getBucketId();
        String title = ((ImageMediaItem)((List)((List)buckets.get(position)).get(0)).get(0)).getBucketDisplayName();

        holder.thumbnail.setTag("PhotoSelector" + id);

        holder.titleView.setText(title);

        // Total item count across the bucket's groups, e.g. groups of 3 and 5 give "8".
        int count = 0;
        for (List g : buckets.get(position)) {
            count += g.size();
        }
        holder.infoView.setText(count + "");
        if (bitmapCache.containsKey(id)) {
            holder.thumbnail.setImageBitmap(null);
            Bitmap bitmap = bitmapCache.get(id);
            if ((bitmap != null) && (!bitmap.isRecycled())) {
                holder.thumbnail.setImageBitmap(bitmap);
            }
            return view;
        }

        // Clears the reused row's old cover so it doesn't show another bucket's image while this
        // one loads.
        holder.thumbnail.setImageBitmap(null);

        ThumbnailLoadCallback callback = new ThumbnailLoadCallback(this, holder);
        dataSource.loadCover(getContext(), id, callback);
        return view;
    }

    /**
     * Once set, loaded covers go to the cache and to the view found by tag, not to the holder.
     */
    public void setListView(ListView lv) {
        listView = lv;
    }

    public void setDataSource(MediaGroupIndex indexer) {
        dataSource = indexer;
        buckets = indexer.getSortedGroups();
    }

    final class BucketViewHolder
    {
        public TextView titleView;
        public TextView infoView;
        public ImageView thumbnail;
        public Bitmap bitmap;

        BucketViewHolder()
        {
        }
    }
}
