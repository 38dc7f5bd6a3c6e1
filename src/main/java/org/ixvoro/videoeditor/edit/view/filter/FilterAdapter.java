/*
 * Supplies the horizontal filter strip with one row per FilterConfig, each showing an icon and a
 * label. getView inflates or reuses a row, records it under its position and starts an
 * asynchronous icon load. IconLoadCallback fills the row only while its image is still tagged with
 * that filter. The selected row is shown by repainting its label and background.
 * setSelectedPosition moves that highlight using the position-to-row map that getView fills.
 * FilterPanelView.release calls releaseHolders to recycle the icons of every holder created.
 */
package org.ixvoro.videoeditor.edit.view.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.videoeditor.R;

public class FilterAdapter extends BaseAdapter
{
    private FilterConfig[] filters;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Every holder getView has created, kept so releaseHolders can recycle their icons. The list
     * only grows until releaseHolders clears it.
     */
    private List<ViewHolder> holders = new ArrayList<>();
    /**
     * Starts at 0, so the first filter is highlighted until a tap changes it.
     */
    private int selectedPosition = 0;
    /**
     * The label and background currently painted as selected, kept so the next selection can
     * restore them to the normal colors.
     */
    View selectedBackground;
    TextView selectedText;
    /**
     * The last row view handed out for each position. Rows are reused, so one view can sit under
     * several positions, and an entry may now show another filter.
     */
    HashMap<Integer,View> views=new HashMap<>();

    public FilterAdapter(Context ctx, FilterConfig[] items)
    {
        context = ctx;
        filters = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void releaseHolders()
    {
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).release();
        }
        holders.clear();
    }

    /**
     * Stores the position and, if a row is recorded for it, moves the highlight. The old label and
     * background get txt_color1 and bg_color4, then the new pair gets text_color2. With no
     * recorded row, only the position changes, and getView paints the highlight when that row is
     * next bound.
     */
    public void setSelectedPosition(int newPosition)
    {
        selectedPosition=newPosition;
        View view=views.get(selectedPosition);
        if(null!=view)
        {
            ViewHolder holder=(ViewHolder)view.getTag();
            TextView newText=holder.label;
            View newBackground=holder.background;
            // References are compared, so tapping the row that is already selected skips the reset
            // and simply repaints it as selected.
            if(newText!=selectedText)
            {
                if(null!=selectedText) {
                    selectedText.setTextColor(context.getResources().getColor(R.color.txt_color1));
                    selectedText.invalidate();
                }
                selectedText=newText;
            }
            if(newBackground!=selectedBackground)
            {
                if(null != selectedBackground)
                {
                    selectedBackground.setBackgroundColor(context.getResources().getColor(R.color.bg_color4));
                    selectedBackground.invalidate();
                }
                selectedBackground=newBackground;
            }
            if(null!=selectedText) {
                selectedText.setTextColor(context.getResources().getColor(R.color.text_color2));
                selectedText.invalidate();
            }
            if(null != selectedBackground)
            {
                selectedBackground.setBackgroundColor(context.getResources().getColor(R.color.text_color2));
                selectedBackground.invalidate();
            }
        }
    }

    @Override
    public int getCount()
    {
        return (null==filters)?0:filters.length;
    }

    @Override
    public Object getItem(int i)
    {
        // Indexes the array directly, so a position outside 0..length-1 throws
        // ArrayIndexOutOfBoundsException.
        return (null==filters)?null:filters[i];
    }

    @Override
    public long getItemId(int i)
    {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent)
    {
        ViewHolder holder;
        // A new row looks up its child views once and caches them in a ViewHolder on the view's
        // tag. A reused row reads them back from that tag.
        if (view == null) {
            view = inflater.inflate(R.layout.list_filter_item, parent, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.thumb_image);
            TextView textView = (TextView) view.findViewById(R.id.text);
            FrameLayout complatLayout = (FrameLayout) view.findViewById(R.id.content_item_layout);
            holder = new ViewHolder();
            holder.image = imageView;
            holder.background = complatLayout;
            holder.label = textView;
            view.setTag(holder);
            holders.add(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Reached only when a reused view carries no ViewHolder tag. Null is then returned for
        // that row.
        if (holder == null) {
            return null;
        }
        if (null != filters)
        {   //创建滤镜图标
            // Recycles the bitmap left from the previous row before requesting this row's icon.
            // The icon arrives through IconLoadCallback, which drops it once the image is tagged
            // with another filter.
            holder.release();
            FilterConfig filter=filters[i];
            holder.image.setTag(filter);
            filter.setContext(context.getApplicationContext());
            filter.getAsyncIconBitmap(new IconLoadCallback(this,holder,filter));
            holder.label.setText(filter.getShowText());
            // The row at selectedPosition becomes the tracked selection, so setSelectedPosition
            // can restore it later. Every other row is painted normal, which also clears a
            // highlight left on a reused view.
            if (i == selectedPosition) {
                holder.label.setTextColor(context.getResources().getColor(R.color.text_color2));
                holder.background.setBackgroundColor(context.getResources().getColor(R.color.text_color2));
                selectedText=holder.label;
                selectedBackground=holder.background;
            } else {
                holder.background.setBackgroundColor(context.getResources().getColor(R.color.bg_color4));
                holder.label.setTextColor(context.getResources().getColor(R.color.txt_color1));
            }
        }
        // Recorded after binding, so setSelectedPosition can find the row currently showing
        // position i.
        views.put(i,view);
        return view;
    }

    static class ViewHolder
    {
        public ImageView image;
        public View background;
        public TextView label;

        private ViewHolder() {}

        /**
         * Clears the ImageView before recycling, so it never draws a recycled bitmap. The cast
         * relies on icons being set through setImageBitmap, which wraps them in a BitmapDrawable.
         * A bitmap that is already recycled is skipped.
         */
        private void recycleImage(ImageView image)
        {
            if (null != image)
            {
                Drawable drawable = image.getDrawable();
                image.setImageBitmap(null);
                if (null != drawable)
                {
                    BitmapDrawable bd = (BitmapDrawable) drawable;
                    bd.setCallback(null);
                    Bitmap bmp = bd.getBitmap();
                    if (null != bmp && !bmp.isRecycled()) {
                        bmp.recycle();
                    }
                }
            }
        }

        public void release()
        {
            recycleImage(image);
        }
    }
}
