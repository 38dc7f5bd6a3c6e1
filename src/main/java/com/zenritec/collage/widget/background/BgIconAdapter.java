/*
 * List adapter for background swatches from the shared BackgroundResources. Each row shows a
 * color, a gradient or an icon bitmap in an icon view and a cover view, and only the selected row
 * shows the cover and a badge. getView binds rows and records the selected row's cover and badge,
 * which selectPosition hides when the selection moves. Every holder created is kept so
 * recycleHolders can free their bitmaps. applyColorItem and applyGradientItem change the resource
 * objects themselves, so a row shows new colors only when it is bound again.
 */
package com.zenritec.collage.widget.background;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenritec.collage.R;
import com.zenritec.collage.resource.background.GradientImageRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.resource.ColorRes;
import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.view.image.BorderImageView;

public class BgIconAdapter extends BaseAdapter {

    /**
     * Emptied by recycleHolders, and only reload adds to it, so after recycleHolders alone the
     * adapter reports zero items.
     */
    private List<WBRes> resources = new ArrayList<WBRes>();
    /**
     * Every holder created in getView, kept so their bitmaps can be recycled together; a reused
     * row does not add a second entry.
     */
    private List<IconHolder> holders = new ArrayList<IconHolder>();
    private int selectedPosition;
    /**
     * Cover and badge of the row last shown as selected, so selectPosition can hide them without
     * searching the rows.
     */
    private BorderImageView selectedCover;
    private ImageView selectedBadge;
    private Context context;
    /**
     * Last view returned for each position. A reused row view is stored again under its new
     * position and its old key is not removed, so a lookup can find a view now bound to another
     * item.
     */
    private HashMap<Integer, View> views = new HashMap<Integer, View>();

    /**
     * Pixel sizes converted from dp. The constructor sets only the width, to 50 dp, and setSizes
     * replaces all three.
     */
    int cellWidth, cellHeight, cellPadding;

    public final class IconHolder {
        public BorderImageView iconView;
        public BorderImageView coverView;
        public View frameLayout;
        public Bitmap iconBitmap;
        public ImageView selectedView;

        /**
         * Clears the view's image, then recycles its bitmap unless it is already recycled. The
         * drawable must be a BitmapDrawable or null, because it is cast without a check. The
         * isRecycled test matters because the icon and cover views can hold the same bitmap.
         */
        private void recycleImage(ImageView view) {
            if (view != null) {
                Drawable drawPlay = view.getDrawable();
                view.setImageBitmap(null);

                if (drawPlay != null) {
                    BitmapDrawable drawableTMP = (BitmapDrawable) drawPlay;
                    drawableTMP.setCallback(null);
                    Bitmap mbmp = drawableTMP.getBitmap();
                    if (mbmp != null && !mbmp.isRecycled()) {
                        mbmp.recycle();
                    }
                }
            }
        }

        public void recycle() {
            recycleImage(iconView);
            recycleImage(coverView);
            recycleImage(selectedView);
        }

    }

    public BgIconAdapter(Context context, int backgroundType) {
        this.context = context;
        cellWidth = ScreenUtils.dip2px(context, 50);
        reload(backgroundType);
    }

    public void setSizes(int width, int height, int padding) {
        cellWidth = ScreenUtils.dip2px(context, width);
        cellHeight = ScreenUtils.dip2px(context, height);
        cellPadding = ScreenUtils.dip2px(context, padding);
    }

    /**
     * Besides freeing each holder's bitmaps, this clears both the resource list and the holder
     * list, so the adapter has no items until reload runs.
     */
    public void recycleHolders() {
        if (resources != null)
            resources.clear();

        for (int i = 0; i < holders.size(); i++) {
            IconHolder holder = holders.get(i);

            // The icon's image drawable is cast to BitmapDrawable, so it must be one or null; its
            // bitmap is recycled unless already recycled.
            BitmapDrawable drawableTMP = (BitmapDrawable) holder.iconView.getDrawable();
            if (drawableTMP != null) {
                // Removing the background drops any color or gradient drawable set in getView.
                holder.iconView.setBackgroundResource(0);
                drawableTMP.setCallback(null);
                Bitmap mbmp = drawableTMP.getBitmap();
                if (mbmp != null && !mbmp.isRecycled()) {
                    mbmp.recycle();
                }
            }

            holder.iconView.setImageBitmap(null);
            // For image rows, iconBitmap is the same bitmap the icon view showed, so the step
            // above may already have recycled it and the isRecycled check then skips it.
            if (holder.iconBitmap != null && !holder.iconBitmap.isRecycled())
                holder.iconBitmap.recycle();
            holder.iconBitmap = null;
            holder.recycle();
        }
        holders.clear();
    }

    /**
     * Frees the old rows first, then copies every item of BackgroundResources in index order; a
     * null instance leaves the list empty.
     */
    public void reload(int backgroundType) {

        recycleHolders();

        BackgroundResources res = BackgroundResources.getInstance(context);

        if (res == null)
            return;
        int size = res.getCount();

        for (int i = 0; i < size; i++) {
            resources.add(res.getItem(i));
        }
    }

    /**
     * The position is stored even when no view is recorded for it, so getView shows the selection
     * once that row is bound. When a view is found, the old cover and badge are hidden only if
     * they belong to another row, and then the new ones are shown.
     */
    public void selectPosition(int position) {
        selectedPosition = position;
        View view = views.get(position);
        if (view != null) {
            IconHolder holder = (IconHolder) view.getTag();
            BorderImageView coverVeiwi = holder.coverView;
            ImageView selectedView = holder.selectedView;

            if (coverVeiwi != selectedCover) {
                if (selectedCover != null) {
                    selectedCover.setVisibility(View.INVISIBLE);
                    selectedCover.invalidate();

                    selectedBadge.setVisibility(View.INVISIBLE);
                    selectedBadge.invalidate();
                }

                selectedCover = coverVeiwi;
                selectedBadge = selectedView;
            }

            if (selectedCover != null) {
                selectedCover.setVisibility(View.VISIBLE);
                selectedCover.invalidate();
                selectedBadge.setVisibility(View.VISIBLE);
                selectedBadge.invalidate();
            }
        }
    }

    @Override
    public int getCount() {
        if (resources == null)
            return 0;
        return resources.size();
    }

    @Override
    public Object getItem(int position) {
        return resources.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        IconHolder holder;
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.collage_view_image_bg_icon_item, parent, false);

            holder = new IconHolder();
            holder.iconView = (BorderImageView) view.findViewById(R.id.img_icon);
            holder.coverView = (BorderImageView) view.findViewById(R.id.img_cover);
            holder.selectedView = (ImageView) view.findViewById(R.id.img_selected);
            holder.frameLayout = view.findViewById(R.id.FrameLayout1);

            view.setTag(holder);
            holders.add(holder);
        } else {
            holder = (IconHolder) view.getTag();
        }
        // Recycles the bitmaps the row showed before binding the new item, so a bitmap from
        // getIconBitmap belongs to this adapter once it is shown.
        holder.recycle();
        WBRes item = resources.get(position);

        if (item instanceof ColorRes) {
            ColorRes colorRes = (ColorRes) item;
            ColorDrawable drawableTmp = new ColorDrawable(colorRes.getColor2());
            drawableTmp.setBounds(0, 0, holder.iconView.getWidth(), holder.iconView.getHeight());
            if (Build.VERSION.SDK_INT > 16) {
                holder.iconView.setBackground(drawableTmp);
                holder.coverView.setBackground(drawableTmp);
            } else {
                holder.iconView.setBackgroundDrawable(drawableTmp);
                holder.coverView.setBackgroundDrawable(drawableTmp);
            }
        } else if (item instanceof GradientImageRes) {
            GradientImageRes itemx = (GradientImageRes) item;
            GradientDrawable drawableTmp = itemx.createDrawable();
            drawableTmp.setBounds(0, 0, holder.iconView.getWidth(), holder.iconView.getHeight());
            Drawable.ConstantState state = drawableTmp.getConstantState();
            // The drawable made from the constant state shares that state with the created one,
            // and this single instance is set on both views.
            GradientDrawable drawableTmp2 = (GradientDrawable) state.newDrawable();
            if (Build.VERSION.SDK_INT > 16) {
                holder.iconView.setBackground(drawableTmp2);
                holder.coverView.setBackground(drawableTmp2);
            } else {
                holder.iconView.setBackgroundDrawable(drawableTmp2);
                holder.coverView.setBackgroundDrawable(drawableTmp2);
            }
        } else {
            WBImageRes imageRes = (WBImageRes) item;
            if (holder.iconBitmap != null && !holder.iconBitmap.isRecycled()) {
                holder.iconBitmap.recycle();
                holder.iconBitmap = null;
            }

            holder.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.iconBitmap = null;
            Bitmap bitma = imageRes.getIconBitmap();

            holder.iconBitmap = bitma;
            holder.iconView.setImageBitmap(bitma);
            holder.coverView.setImageBitmap(bitma);
        }
        // Recording the selected row's views here lets selectPosition hide them later, even if the
        // selection was never set through selectPosition.
        if (position == selectedPosition) {
            holder.coverView.setVisibility(View.VISIBLE);
            holder.selectedView.setVisibility(View.VISIBLE);

            selectedCover = holder.coverView;
            selectedBadge = holder.selectedView;
        } else {
            holder.coverView.setVisibility(View.INVISIBLE);
            holder.selectedView.setVisibility(View.INVISIBLE);
        }
        holder.coverView.invalidate();
        holder.selectedView.invalidate();

        views.put(position, view);
        return view;

    }

    public void applyColorItem(WBRes item, int color) {
        if (item != null) {
            if (item instanceof ColorRes) {
                ((ColorRes) item).setColor(color);
            }
        }
    }

    public void applyGradientItem(WBRes item, int color1, int color2) {
        if (item != null) {
            if (item instanceof GradientImageRes) {
                int[] ers = {color1, color2};
                ((GradientImageRes) item).setColors(ers);
            }
        }
    }
}
