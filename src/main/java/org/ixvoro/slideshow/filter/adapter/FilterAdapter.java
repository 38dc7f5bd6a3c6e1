/*
 * Shows an array of FilterConfig items as thumbnail-and-label views. Each icon loads
 * asynchronously through FilterIconCallback, and one selected position is highlighted in the theme
 * color. getView records the view it last returned for each position in viewCache, along with the
 * highlighted label and background, which lets selectPosition move the highlight without a full
 * redraw. recycleViews frees the bitmaps of every holder created since its last call, and a null
 * array behaves as an empty list.
 */
package org.ixvoro.slideshow.filter.adapter;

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
import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.useless.filter.IFilterRes;

public class FilterAdapter extends BaseAdapter implements IFilterRes {
    private Context context;

    /**
     * Every ViewHolder that getView has created, kept so that recycleViews can free their bitmaps.
     */
    private List<ViewHolder> holders = new ArrayList();

    public FilterAdapter(Context context, FilterConfig[] filters) {
        this.context = context;
        this.filters = filters;

        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The label and background currently painted in the theme color; set by getView when it draws
     * the selected position and by selectPosition.
     */
    View selectedBackground;
    TextView selectedText;
    private int selectedPosition = 0;
    /**
     * Maps each position to the view getView last returned for it; entries are only added or
     * replaced, never removed.
     */
    HashMap<Integer, View> viewCache = new HashMap<Integer, View>();

    /**
     * The position is stored first, so a later getView highlights it. If a view is cached for it,
     * the previous label and background are reset to the default colors and the new ones are
     * painted at once. For example, moving from 2 to 5 with both views cached resets 2 and colors
     * 5. If 5 has no cached view, only selectedPosition changes, and 2 stays highlighted until it
     * is redrawn.
     */
    public void selectPosition(int pos) {
        selectedPosition = pos;
        View view = viewCache.get(pos);
        if (view != null) {
            ViewHolder holder = (ViewHolder) view.getTag();

            TextView selectedText1 = holder.label;
            View selectedBackground1 = holder.background;
            if (selectedText1 != selectedText) {
                if (selectedText != null
                        ) {
                    selectedText.setTextColor(context.getResources().getColor(R.color.frame_default_item_text_color));
                    selectedText.invalidate();
                }
                selectedText = selectedText1;
            }
            if (selectedBackground1 != selectedBackground) {
                if (selectedBackground != null) {
                    selectedBackground.setBackgroundColor(context.getResources().getColor(R.color.frame_default_normal_color));
                    selectedBackground.invalidate();
                }
                selectedBackground = selectedBackground1;
            }
            if (selectedText != null) {
                selectedText.setTextColor(context.getResources().getColor(R.color.object_default_theme_color));
                selectedText.invalidate();
            }
            if (null != selectedBackground) {
                selectedBackground.setBackgroundColor(context.getResources().getColor(R.color.object_default_theme_color));
                selectedBackground.invalidate();
            }
        }
    }

    /**
     * The list is cleared afterwards, so a later call does not free these holders again. Views
     * still on screen show no thumbnail until getView loads one again.
     */
    public void recycleViews() {
        for (int i = 0; i < holders.size(); i++) {
            ViewHolder viewHolder = holders.get(i);
            viewHolder.recycle();
        }
        holders.clear();
    }

    @Override
    public void loadFilterRes() {

    }

    @Override
    public void saveFilterRes() {

    }

    @Override
    public void releaseFilterRes() {

    }

    @Override
    public int getCount() {
        if (filters != null) {
            return filters.length;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (filters != null) {
            return filters[position];
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    static class ViewHolder {
        public ImageView thumb;
        public TextView label;
        public View background;

        private ViewHolder() {
        }

        public void recycle() {
            recycleThumb(thumb);
        }

        /**
         * The image is detached before its bitmap is recycled, so the view never draws a recycled
         * bitmap. The drawable is cast to BitmapDrawable, so any other drawable type throws
         * ClassCastException.
         */
        private void recycleThumb(ImageView thumb) {
            if (thumb != null) {
                Drawable d = thumb.getDrawable();
                thumb.setImageBitmap(null);
                if (d != null) {
                    BitmapDrawable bd = (BitmapDrawable) d;
                    bd.setCallback(null);
                    Bitmap bitmap = bd.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {

        ViewHolder viewHolder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_filter_layout, arg2, false);
            ImageView thumb = (ImageView) view
                    .findViewById(R.id.filter_item_thumb);
            TextView label = (TextView) view
                    .findViewById(R.id.filter_item_text);
            FrameLayout backGround = (FrameLayout) view.findViewById(R.id.filter_frame_background);

            viewHolder = new ViewHolder();
            viewHolder.thumb = thumb;
            viewHolder.background = backGround;
            viewHolder.label = label;
            view.setTag(viewHolder);
            holders.add(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (viewHolder == null) {
            return null;
        }
        if (filters != null) {
            // The old thumbnail is freed before the new async load. The thumbnail is tagged with
            // its filter, so a load still running for the previous position is dropped.
            viewHolder.recycle();

            FilterConfig filterConfig = filters[position];
            viewHolder.thumb.setTag(filterConfig);

            filterConfig.setContext(context.getApplicationContext());
            filterConfig.getAsyncIconBitmap(new FilterIconCallback(this, viewHolder, filterConfig));
            viewHolder.label.setText(filterConfig.getShowText());

            // Both branches set both colors, because a reused view may still carry the highlight
            // from the position it showed before.
            if (position == selectedPosition) {
                viewHolder.label.setTextColor(context.getResources().getColor(R.color.object_default_theme_color));
                viewHolder.background.setBackgroundColor(context.getResources().getColor(R.color.object_default_theme_color));
                selectedText = viewHolder.label;
                selectedBackground = viewHolder.background;
            } else {
                viewHolder.background.setBackgroundColor(context.getResources().getColor(R.color.frame_default_normal_color));
                viewHolder.label.setTextColor(context.getResources().getColor(R.color.frame_default_item_text_color));
            }
        }
        viewCache.put(position, view);
        return view;
    }

    private LayoutInflater inflater;

    private FilterConfig[] filters;
}
