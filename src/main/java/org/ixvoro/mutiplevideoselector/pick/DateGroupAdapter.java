/*
 * Builds a sectioned list in which each section is one group of videos. A section is headed by its
 * first video's date, or by the "today" string when that is the current local day, and its body is
 * a four-column RecyclerView grid of the group. The SectionGridAdapter base drives getGroupView
 * and getChildView. Each child bind creates a fresh VideoGridAdapter over the group and hands it
 * the current click listener, so setItemListener must be called before rows bind for clicks to
 * reach it.
 */
package org.ixvoro.mutiplevideoselector.pick;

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

import org.cyvirix.mutiplevideoselector.R;
import org.ixvoro.mutiplevideoselector.base.Selectable;
import org.ixvoro.mutiplevideoselector.library.SectionGridAdapter;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.video.service.VideoMediaItem;

public class DateGroupAdapter extends SectionGridAdapter implements Selectable {

    /**
     * Each inner list is one date section; getGroupView reads its first item, so each must be
     * non-empty.
     */
    private List<List<VideoMediaItem>> groups;
    private VideoItemClickListener itemListener;

    private Context context;

    public DateGroupAdapter(Context context, List<List<VideoMediaItem>> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public Object getChildCount(int group, int index) {
        return groups.size();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.muti_video_header_item, null);

        convertView.setClickable(false);
        TextView textView = (TextView) convertView.findViewById(R.id.textItem);

        // The first item's timestamp stands for the whole group, read as milliseconds as the Date
        // constructor expects.
        Date date = new Date(groups.get(position).get(0).getDate());
        Date today = new Date(System.currentTimeMillis());
        // java.sql.Date's toString gives the local calendar day, so comparing it matches any time
        // today.
        String text = date.toString().equals(today.toString())
                ? context.getResources().getString(R.string.muti_video_today) : date.toString();
        textView.setText(text);
        return convertView;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildType(int group) {
        return 1;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             View convertView, ViewGroup parent) {

        DateGroupViewHolder holder;
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.muti_video_item_bucket_by_date, null);
            holder = new DateGroupViewHolder();
            holder.recyclerView = (RecyclerView) view.findViewById(R.id.item_recycler_view);
            // Four columns here match the quarter-width row height computed below.
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));

            view.setTag(holder);

        } else {
            holder = (DateGroupViewHolder) view.getTag();
        }

        // grid height: number of rows times a quarter of the screen width
        LinearLayout.LayoutParams itemLayoutParams = (LinearLayout.LayoutParams) holder.recyclerView.getLayoutParams();
        // Rows are rounded up. For example, 9 videos give (9+3)/4 = 3 rows; 3 times a 1080 px
        // screen width is 3240, and 3240 / 4 gives 810 px. Multiplying before the last division
        // keeps the remainder of a width that isn't divisible by 4.
        itemLayoutParams.height = ((groups.get(groupPosition).size() + 3) / 4 * ScreenUtils.getScreenWidth(context)) / 4;

        // A new adapter on every bind replaces the grid's previous one, so a reused row shows the
        // new group's videos.
        VideoGridAdapter adapter = new VideoGridAdapter(context, groups.get(groupPosition));
        adapter.setItemListener(itemListener);
        holder.recyclerView.setAdapter(adapter);

        return view;
    }

    public void setItemListener(VideoItemClickListener listener) {
        this.itemListener = listener;
    }

    private class DateGroupViewHolder {
        RecyclerView recyclerView;
    }
}
