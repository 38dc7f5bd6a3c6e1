/*
 * Adapter for a list of media buckets, one row per bucket, where each bucket is a list of sections
 * of media items taken from MediaGroups.sortedSections(). A row shows three things: the first
 * item's thumbnail string as its title, and the total item count across all sections. It also
 * shows an image loaded with Glide from the first item of the bucket's section for its latest day,
 * with a video badge when that item is a video. setSource must run before any row is drawn; until
 * then getCount reports zero.
 */
package org.ixvoro.mutimediaselector.pick;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.cyvirix.mutimediaselector.R;
import org.ixvoro.mutimediaselector.base.ThumbnailListener;
import org.ixvoro.mutimediaselector.pick.scan.MediaGroups;
import org.ixvoro.sys.media.MediaItemRes;
import org.ixvoro.sys.video.service.VideoMediaItem;

public class BucketAdapter extends ArrayAdapter<List<List<MediaItemRes>>> implements
        ThumbnailListener {
    /**
     * Buckets in row order: each bucket is a list of sections, and each section is a list of
     * items. Null until setSource runs.
     */
    List<List<List<MediaItemRes>>> buckets;
    MediaGroups source;
    private ListView listView;
    /**
     * Every holder created in getView is appended here and never removed, so the list grows with
     * the number of inflated rows.
     */
    private List<BucketViewHolder> holders = new ArrayList<>();

    final class BucketViewHolder {
        public ImageView thumbnail;
        public TextView title;
        public TextView info;
        public ImageView videoIcon;
        /**
         * Stays -1 until getView binds the holder to a row.
         */
        public int position = -1;

        public BucketViewHolder() {

        }
    }

    public BucketAdapter(Context context) {
        super(context, R.layout.muti_res_view_list_bucket);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void releaseListView() {
        listView = null;
    }

    public String getBucketName(int pos) {
        // Returns the thumbnail string of the first item in the bucket's first section. When that
        // is null and the section has more than one item, the second item's thumbnail is used
        // instead. The first section must hold at least one item.
        String thumbName = buckets.get(pos).get(0).get(0).getThumbnail();
        if ((thumbName == null) && buckets.get(pos).get(0).size() > 1) {
            thumbName = buckets.get(pos).get(0).get(1).getThumbnail();
        }
        return thumbName;
    }

    @Override
    public int getCount() {
        if (buckets != null) {
            return buckets.size();
        }

        return 0;
    }

    @Override
    public long getItemId(int pos) {
        // The first item's path is parsed as a decimal long. A null path gives id 0, and a
        // non-numeric path throws NumberFormatException.
        String absPath = buckets.get(pos).get(0).get(0).getPath();
        if (absPath == null) {
            return 0;
        }
        return Long.parseLong(absPath);
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        BucketViewHolder holder = null;
        View view = null;

        // A new row gets a fresh holder stored as the view's tag; a recycled row reuses the holder
        // found in its tag.
        if (v == null) {
            holder = new BucketViewHolder();
            view = View.inflate(getContext(), R.layout.muti_res_view_list_bucket, null);
            holder.thumbnail = (ImageView) view.findViewById(R.id.img);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.info = (TextView) view.findViewById(R.id.info);
            holder.videoIcon = (ImageView) view.findViewById(R.id.video_icon_imgView);
            view.setTag(holder);
            holders.add(holder);
        } else {
            view = v;
            holder = (BucketViewHolder) view.getTag();
        }

        holder.position = pos;

        String bucketName = buckets.get(pos).get(0).get(0).getPath();
        String thumbName = buckets.get(pos).get(0).get(0).getThumbnail();

        holder.title.setText(thumbName);

        // Sums all sections of the bucket; for example, sections of sizes 3 and 5 show a count of
        // 8.
        int count = 0;
        for (List<MediaItemRes> items : buckets.get(pos)) {
            count += items.size();
        }

        holder.info.setText(String.valueOf(count));
        // The old bitmap is cleared first, so a recycled row shows no stale image when no matching
        // item is found below.
        holder.thumbnail.setImageBitmap(null);

        // The bucket's latest timestamp, looked up by its first item's path, becomes a yyyy-MM-dd
        // day key. That key then selects the day's section from the bucket's group map.
        long ssstamp = source.getLatestTime(bucketName);
        Date tempDate = new Date(ssstamp);
        SimpleDateFormat partationKey = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String key = partationKey.format(tempDate);
        List<MediaItemRes> sectionItems = null;

        if (source.getGroups() != null) {
            HashMap<String, List<MediaItemRes>> oneBucket = source
                    .getGroups().get(bucketName);
            if (oneBucket != null) {
                sectionItems = oneBucket.get(key);
            }

            // Only the first item of the latest day's section decides both the badge and the
            // image.
            if (sectionItems != null && sectionItems.size() > 0) {
                MediaItemRes item = sectionItems.get(0);
                if (item != null) {
                    if (item instanceof VideoMediaItem) {
                        holder.videoIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.videoIcon.setVisibility(View.GONE);
                    }

                    Glide.with(getContext()).load(item.getDisplayName()).into(holder.thumbnail);
                }
            }
        }

        return view;
    }

    public void setSource(MediaGroups source) {
        // Replaces both the group source and the row list in one step, so the two never refer to
        // different data.
        this.source = source;
        this.buckets = source.sortedSections();
    }

    @Override
    public List<List<MediaItemRes>> getItem(int pos) {
        return buckets.get(pos);
    }

}
