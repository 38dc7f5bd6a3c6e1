/*
 * Adapter for a sticky-header grid that flattens a list of sections into one run of positions,
 * with one header per section. getCount, getHeaderId and getItem each walk the sections in order
 * to map a flat position to its section and offset. Header text is the date of the section's first
 * item, or a localized today label. Each cell takes its thumbnail from BitmapLoader and tags its
 * ImageView with a key. That tag lets GalleryBitmapCallback find the cell through gridView when a
 * bitmap arrives later. Video items also show a badge and a duration.
 */
package org.ixvoro.mutimediaselector.pick;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.sql.Date;
import java.util.List;

import org.cyvirix.mutimediaselector.R;
import org.ixvoro.mutimediaselector.MultiVideoImageSelectorActivity;
import org.ixvoro.mutimediaselector.base.ThumbnailListener;
import org.ixvoro.mutimediaselector.pick.cache.BitmapLoader;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.media.MediaItemRes;
import org.ixvoro.sys.video.service.VideoMediaItem;

public class GalleryAdapter<T> extends BaseAdapter implements StickyGridHeadersSimpleAdapter,
        ThumbnailListener {
    protected class HeaderHolder {
        public TextView headerText;
    }

    protected class ItemHolder {
        ImageView image;
        ImageView videoIcon;
        TextView timeText;
        /**
         * Holds the last position bound to this cell; -1 only before the first bind.
         */
        int position = -1;

        public ItemHolder(View v, int pos) {
            image = (ImageView) v.findViewById(R.id.iv_item);
            timeText = (TextView) v.findViewById(R.id.time_textView);
            videoIcon = (ImageView) v.findViewById(R.id.video_sel_video_img);
            position = pos;
        }
    }

    private Context context;
    /**
     * One inner list per header group. Items are cast to MediaItemRes when headers and cells are
     * bound, so T must be a MediaItemRes type.
     */
    private List<List<T>> sections;
    /**
     * Read only by GalleryBitmapCallback to look up tagged cells. While it is null, bitmaps that
     * arrive late are dropped.
     */
    StickyGridHeadersGridView gridView = null;

    public GalleryAdapter(Context context, List<List<T>> sections) {
        setData(context, sections);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder = null;
        View view = null;

        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) parent
                    .getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.muti_res_header_item, null);

            holder = new HeaderHolder();
            holder.headerText = (TextView) view
                    .findViewById(R.id.textItem);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (HeaderHolder) view.getTag();
        }

        // REMEMBER TO DISABLE HEADERS!
        view.setClickable(false);

        // The header id is the section index, so it selects the section whose first item dates the
        // header.
        long headerId = getHeaderId(position);

        String headerText = "";
        // A null sections list or an out-of-range id leaves the header blank. A section in range
        // must be non-empty, because its first item is read.
        if (sections != null && headerId >= 0 && headerId < sections.size()) {
            // getDateAdded is wrapped in java.sql.Date, whose toString prints the day as
            // yyyy-mm-dd.
            Date tempDate = new Date(((MediaItemRes) sections.get((int) headerId).get(0))
                    .getDateAdded());
            Date todayDate = new Date(System.currentTimeMillis());
            // Compare calendar days, not exact milliseconds
            if (tempDate.toString().equals(todayDate.toString())) {
                headerText = context.getResources().getString(
                        R.string.muti_video_today);
            } else {
                headerText = tempDate.toString();
            }
        }

        holder.headerText.setText(headerText);

        return view;
    }

    @Override
    public long getHeaderId(int position) {
        if (position >= 0) {
            int headerOffset = 0;
            if (sections != null) {
                int count = 0;
                for (List<T> section : sections) {
                    count += section.size();
                    if (position < count) {
                        break;
                    } else {
                        headerOffset++;
                    }
                }
            }
            return headerOffset;
        }
        return 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each position instead of treating every
        // row as clickable.
        return false;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (sections != null) {
            for (List<T> section : sections) {
                count += section.size();
            }
        }
        return count;
    }

    @Override
    public T getItem(int position) {
        if (position >= 0 && sections != null) {
            int count = 0;
            for (List<T> section : sections) {
                if (position < count + section.size()) {
                    return section.get(position - count);
                } else {
                    count += section.size();
                }
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the flat position itself, so ids move whenever sections change.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ItemHolder holder = null;
        View view = null;

        if (v == null) {
            view = View.inflate(context, R.layout.muti_res_item_gallery, null);
            holder = new ItemHolder(view, position);
            view.setTag(holder);
        } else {
            // If the recycled view's tag is not an ItemHolder, a fresh cell is inflated and used
            // instead.
            try {
                holder = (ItemHolder) v.getTag();
                holder.position = position;
                view = v;
            } catch (ClassCastException e) {
                e.printStackTrace();
                view = View.inflate(context,
                        R.layout.muti_res_item_gallery, null);
                holder = new ItemHolder(view, position);
                view.setTag(holder);
            }
        }

        MediaItemRes item = (MediaItemRes) getItem(position);
        if (item != null) {
            // The image is cleared before loading, so a recycled cell never shows the previous
            // item's picture.
            holder.image.setImageBitmap(null);

            final boolean isVideo = item instanceof VideoMediaItem;
            if (isVideo) {
                holder.image.setTag("V" + item.getMediaId());
            } else {
                holder.image.setTag("I" + item.getMediaId());
            }

            BitmapLoader loader = BitmapLoader.getInstance();
            // Each thumbnail is one column wide: the screen width divided by the column count.
            final int thumbWidth = ScreenUtils.getScreenWidth(context)
                    / MultiVideoImageSelectorActivity.defaultMaxCount;
            // Roughly the number of thumbnails visible on one screen, with a margin
            final int visibleCount = (MultiVideoImageSelectorActivity.defaultMaxCount + 1)
                    * (ScreenUtils.getScreenHeight(context) / thumbWidth + 1) + 3;

            // A usable bitmap returned here is shown at once. Otherwise the cell stays empty
            // unless the callback later finds it by its tag.
            Bitmap bmp = loader.loadBitmap(context, item, thumbWidth, visibleCount,
                    new GalleryBitmapCallback(this));
            if (bmp != null && !bmp.isRecycled()) {
                holder.image.setImageBitmap(bmp);
            }

            if (isVideo) {
                // The duration is divided by 1000 and split into minutes and seconds. For example,
                // 754000 gives 754 seconds, which shows as 12:34, and 65000 shows as 01:05.
                long total = ((VideoMediaItem) item).getDuration() / 1000L;
                int seconds = (int) total % 60;
                int minutes = (int) (total / 60f);
                String text = null;
                // Minutes below ten get a leading zero, so the text always has at least two minute
                // digits.
                if (minutes < 10) {
                    text = String.format("0%d:%02d", minutes, seconds);
                } else {
                    text = String.format("%d:%02d", minutes, seconds);
                }
                holder.timeText.setText(text);
                holder.timeText.setVisibility(View.VISIBLE);
                holder.videoIcon.setVisibility(View.VISIBLE);

            } else {
                // INVISIBLE rather than GONE keeps the cell layout the same for images and videos.
                holder.timeText.setVisibility(View.INVISIBLE);
                holder.videoIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            // A tag unique to the position means no loader key can match a cell that has no item.
            holder.image.setTag("XX" + position);
        }

        return view;
    }

    /**
     * Once the grid is released, GalleryBitmapCallback returns early for every later bitmap.
     */
    public void releaseGridView() {
        gridView = null;
    }

    private void setData(Context ctx, List<List<T>> sections) {
        this.context = ctx;
        this.sections = sections;
    }

    public void setGridView(StickyGridHeadersGridView gv) {
        gridView = gv;
    }
}
