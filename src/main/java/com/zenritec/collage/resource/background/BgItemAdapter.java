/*
 * Adapts the adjustment entries into list rows, each a text label sized to the given height and
 * one fifth of the screen width. Rows are recycled through the TextView stored as the view's tag.
 * The row at selectedIndex is drawn in the selected color and every other row is drawn white.
 */
package com.zenritec.collage.resource.background;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenritec.collage.R;

import org.ixvoro.sys.marker.ScreenUtils;

import java.util.HashMap;

public class BgItemAdapter extends BaseAdapter {

    /**
     * Maps each position to the label last bound for it; a later bind of the same position
     * replaces the entry.
     */
    HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
    AdjustItemSource source;
    private TextView selectedView;
    int selectedIndex = 0;
    Context context;
    private int itemHeight;
    private LayoutInflater inflater;

    public BgItemAdapter(Context context, AdjustItemSource source, int ih) {
        this.context = context;
        this.source = source;
        this.itemHeight = ih;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public int getCount() {
        if (null != source) {
            return source.getCount();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (null != source) {
            return source.getItem(position);
        }
        return null;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView tv;
        if (view == null) {
            view = inflater.inflate(R.layout.adjust_item, parent, false);

            View child = view.findViewById(R.id.ly_main);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            params.height = itemHeight;
            // One fifth of the screen width, so 1080 px gives 216 px and five items together take
            // the full width.
            params.width = ScreenUtils.getScreenWidth(context) / 5;

            tv = (TextView) view.findViewById(R.id.txt_main);
            // Keeping the label in the tag lets recycled views skip findViewById.
            view.setTag(tv);
        } else {
            tv = (TextView) view.getTag();
        }

        if (null != source) {
            AdjustItem item = source.getItem(position);
            tv.setText(item.getName());
            tv.setTextSize(14);

            if (selectedIndex == position) {
                tv.setTextColor(context.getResources().getColor(R.color.selected_color));
                selectedView = tv;
            } else {
                tv.setTextColor(context.getResources().getColor(R.color.white));
            }
            viewCache.put(position, tv);
        }
        return view;
    }

}
