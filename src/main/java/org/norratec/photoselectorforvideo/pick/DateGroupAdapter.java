/*
 * Lays out photos as dated sections. Each group becomes a header showing its first item's date, or
 * the localized "today" text, followed by exactly one row that holds a RecyclerView grid of that
 * group's photos. The grid row builds a fresh PhotoGridAdapter on every bind and hands it the
 * click listener stored here. setListener must therefore be called before rows are shown for
 * clicks to reach it.
 */
package org.norratec.photoselectorforvideo.pick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.sql.Date;
import java.util.List;

import org.ixvoro.sys.base.ImageMediaItem;
import org.ixvoro.sys.marker.ScreenUtils;
import org.norratec.photoselectorforvideo.MultiPhotoSelectorActivity;
import org.norratec.photoselectorforvideo.R;
import org.norratec.photoselectorforvideo.base.Observer2;
import org.norratec.photoselectorforvideo.library.GroupListAdapter;

public class DateGroupAdapter extends GroupListAdapter
        implements Observer2
{
    private List<List<ImageMediaItem>> groups;
    private Context context;
    private ItemClickListener listener;

    public DateGroupAdapter(Context context, List<List<ImageMediaItem>> groups)
    {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public Object getItem(int groupPosition, int childPosition)
    {
        return groups.size();
    }

    @Override
    public long getItemId(int groupPosition, int childPosition) {
        return 0L;
    }

    @Override
    public View getSectionHeaderView(int groupPosition, View convertView, ViewGroup parent)
    {
        if (convertView == null) {
            // The string is the value of Context.LAYOUT_INFLATER_SERVICE.
            LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService("layout_inflater");
            convertView = inflater.inflate(R.layout.header_item, null);
        }

        convertView.setClickable(false);

        // The added date is read as milliseconds since the epoch, as java.sql.Date expects; the
        // group must hold at least one item.
        Date date = new Date(((ImageMediaItem)((List)groups.get(groupPosition)).get(0)).getDateAdded());
        Date now = new Date(System.currentTimeMillis());
        // the same calendar day counts as today
        String text = date.toString().equals(now.toString())
                ? context.getResources().getString(R.string.today) : date.toString();
        ((TextView)convertView.findViewById(R.id.textItem)).setText(text);

        return convertView;
    }

    @Override
    public int getSectionCount()
    {
        return groups.size();
    }

    @Override
    public View getItemView(int groupPosition, int childPosition, View convertView, ViewGroup parent)
    {
        // Sets the grid's height to whole rows of four, each a quarter of the screen width tall: 9
        // photos on a 1080-pixel-wide screen give (9 + 3) / 4 = 3 rows and 1080 * 3 / 4 = 810
        // pixels.
        DateViewHolder vh = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_multi_bucket_by_date, null);
            vh = new DateViewHolder();
            vh.recyclerView = ((RecyclerView)convertView.findViewById(R.id.item_recycler_view));
            // The 1 is RecyclerView's vertical orientation, so the grid lays out rows of
            // gridColumns cells.
            vh.recyclerView.setLayoutManager(new GridLayoutManager(context, MultiPhotoSelectorActivity.gridColumns, 1, false));
            convertView.setTag(vh);
        } else {
            vh = (DateViewHolder)convertView.getTag();
        }

        ((LinearLayout.LayoutParams)vh.recyclerView.getLayoutParams()).height = (ScreenUtils.getScreenWidth(context) * ((((List)groups.get(groupPosition)).size() + 3) / 4) / 4);


        // A new adapter on each bind, so a reused row never keeps the previous group's photos.
        PhotoGridAdapter adapter = new PhotoGridAdapter(context, (List)groups.get(groupPosition));

        adapter.setListener(listener);
        vh.recyclerView.setAdapter(adapter);

        return convertView;
    }

    public void setListener(ItemClickListener listener)
    {
        this.listener = listener;
    }

    private class DateViewHolder
    {
        RecyclerView recyclerView;

        private DateViewHolder()
        {
        }
    }

    @Override
    public int getCountForSection(int section)
    {
        // One row per section, since the whole group lives in that row's grid.
        return 1;
    }
}
