/*
 * Fills a six-column background picker grid with one page of background resources, and draws each
 * cell according to the kind of resource it holds. loadPage copies up to twelve entries from a
 * BgResourceSource into items. getView then inflates or reuses a cell and renders a cached bitmap
 * icon, a flat colour swatch or a gradient drawable. releaseAll frees every bitmap held by the
 * cells this adapter created. setContext must run before loadPage and getView, because both use
 * the context and iconSize.
 */
package com.zenritec.collage.resource.background;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.zenritec.collage.R;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.resource.ColorRes;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.view.image.BorderImageView;

public class BackgroundGridAdapter extends BaseAdapter {

    private Context context;
    private List<WBRes> items = new ArrayList<WBRes>();
    private int pageSize = 12;
    /**
     * Every holder ever inflated is kept here, so releaseAll can reach the bitmaps of cells the
     * grid has scrolled away or recycled.
     */
    private List<ViewHolder> holders = new ArrayList<ViewHolder>();

    /**
     * Cell height in pixels, converted from 60 dp; only setContext sets it, so it stays 0 until
     * then.
     */
    int iconSize;


    /**
     * Created lazily by the first loadPage call.
     */
    BackgroundSource pageSource;

    public void setContext(Context context) {
        this.context = context;
        iconSize = ScreenUtils.dip2px(context, 60.0F);
    }

    /**
     * Drops the item list and recycles each holder's bitmap after detaching it from its view;
     * afterwards getCount reports 0 and the holders list is empty.
     */
    public void releaseAll() {

        if (items != null) {
            items.clear();
            items = null;
        }

        for (int i = 0; i < holders.size(); i++) {
            ViewHolder hl = holders.get(i);
            // Detach before recycling so the view never tries to draw a recycled bitmap.
            hl.icon.setImageBitmap(null);
            if (hl.bitmap != null && !hl.bitmap.isRecycled())
                hl.bitmap.recycle();
            hl.bitmap = null;
        }
        holders.clear();

    }

    @Override
    public int getCount() {
        // items becomes null after releaseAll, so a released adapter shows an empty grid instead
        // of failing here.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The NewApi lint suppression covers the setBackground call in the gradient branch, which the
     * SDK check there guards.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A fresh cell is registered in holders for releaseAll; a reused cell first has its
        // previous bitmap detached and recycled so the old picture is not kept alive.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.collage_view_template_icon_item, parent, false);
            holder = new ViewHolder();
            holder.icon = (BorderImageView) convertView.findViewById(R.id.img_icon);
            holder.container = convertView.findViewById(R.id.FrameLayout1);
            convertView.setTag(holder);
            holders.add(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.icon.setImageBitmap(null);
            if (holder.bitmap != null && !holder.bitmap.isRecycled())
                holder.bitmap.recycle();
            holder.bitmap = null;
        }

        WBRes item = items.get(position);
        // Cached images get a newly decoded bitmap on each bind; the holder owns it until the next
        // bind or releaseAll recycles it.
        if (item instanceof CacheImageRes) {
            holder.container.getLayoutParams().height = iconSize;
            CacheImageRes res = (CacheImageRes) item;
            if (holder.bitmap != null && !holder.bitmap.isRecycled())
                holder.bitmap.recycle();
            holder.bitmap = null;
            holder.bitmap = res.getIconBitmap();
            holder.icon.setImageBitmap(holder.bitmap);
        } else if (item instanceof ColorRes) {

            holder.container.getLayoutParams().height = iconSize;
            ColorRes res = (ColorRes) item;
            holder.icon.setImageBitmap(null);
            holder.icon.setBackgroundColor(res.getColor2());

            // Swatch side is one sixth of the screen width minus 30 dp, capped at iconSize minus 8
            // dp so it fits inside the cell; e.g. if these convert to 660 px, 120 px and 16 px, lw
            // is 110, which the cap lowers to 104.
            int lw = ScreenUtils.dip2px(context, (ScreenUtils.getScreenWidthDp(context) - 30)) / 6;

            if (lw > iconSize - ScreenUtils.dip2px(context, 8.0F))
                lw = iconSize - ScreenUtils.dip2px(context, 8.0F);

            // Existing params from the inflated layout are reused and resized; square ones are
            // created only when the icon has none.
            FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) holder.icon.getLayoutParams();
            if (lps == null)
                lps = new FrameLayout.LayoutParams(lw, lw);
            else {
                lps.width = lw;
                lps.height = lw;
            }
            holder.icon.setLayoutParams(lps);
            holder.icon.invalidate();
            // Colour cells hold no bitmap, so any bitmap left over from an earlier bind is
            // released.
            if (holder.bitmap != null && !holder.bitmap.isRecycled())
                holder.bitmap.recycle();
            holder.bitmap = null;
        } else if (item instanceof GradientImageRes) {

            holder.container.getLayoutParams().height = iconSize;

            GradientImageRes res = (GradientImageRes) item;
            if (holder.bitmap != null && !holder.bitmap.isRecycled())
                holder.bitmap.recycle();

            // Same swatch sizing and cap as in the colour branch.
            int lw = ScreenUtils.dip2px(context, (ScreenUtils.getScreenWidthDp(context) - 30))
                    / 6;
            if (lw > iconSize - ScreenUtils.dip2px(context, 8.0F))
                lw = iconSize - ScreenUtils.dip2px(context, 8.0F);
            FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) holder.icon.getLayoutParams();
            if (lps == null)
                lps = new FrameLayout.LayoutParams(lw, lw);
            else {
                lps.width = lw;
                lps.height = lw;
            }
            holder.icon.setLayoutParams(lps);
            holder.icon.setImageBitmap(null);
            Drawable drawable = res.createDrawable();
            drawable.setBounds(0, 0, holder.icon.getWidth(), holder.icon.getHeight());
            // Above SDK 16 setBackground is used, otherwise the older setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > 16)
                holder.icon.setBackground(drawable);
            else
                holder.icon.setBackgroundDrawable(drawable);

        }

        holder.icon.invalidate();
        return convertView;
    }


    /**
     * Appends the page-th block of twelve entries from the group source to items; e.g. page 2
     * copies positions 24 to 35, stopping early when the source holds fewer. The list is not
     * cleared first, so a second call adds to it. Nothing changes if createPage returns null.
     */
    public void loadPage(int page, int groupType) {

        if (pageSource == null)
            pageSource = new BackgroundSource(context);
        BgResourceSource source = pageSource.createPage(-1, groupType);


        if (source == null)
            return;
        pageSize = 12;
        int index = page * pageSize;
        for (int i = index; i < index + pageSize; i++) {
            if (i >= source.getCount())
                break;
            WBRes item = source.getRes(i);
            items.add(item);
        }
    }


    /**
     * Per-cell references stored as the view's tag; bitmap is the one this adapter decoded for the
     * cell and is responsible for recycling.
     */
    public final class ViewHolder {
        public BorderImageView icon;
        public View container;
        public Bitmap bitmap;
    }

}
