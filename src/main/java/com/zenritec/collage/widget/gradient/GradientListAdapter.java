/*
 * Shows each gradient resource as a rounded swatch in the gradient list. getView reuses row views
 * through a holder kept in the view tag. It sizes the row to 50dp and the swatch to a sixth of the
 * screen width less 30dp, capped by the row. The swatch is painted with a background drawable
 * built from the resource. Items are the list given to the constructor, held by reference.
 */
package com.zenritec.collage.widget.gradient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.zenritec.collage.R;
import com.zenritec.collage.resource.background.GradientImageRes;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.view.image.BorderImageView;

public class GradientListAdapter extends BaseAdapter
{
    
    /**
     * The initial empty list is replaced by the constructor's argument, which may be null;
     * getCount then reports 0.
     */
    private List<WBRes> items = new ArrayList<>();
    /**
     * Each holder that getView creates is added here, one for each inflated row.
     */
    private List<GradientItemHolder> holders = new ArrayList<GradientItemHolder>();
    private Context context;
    /**
     * Row height in pixels, from 50dp, fixed at construction.
     */
    int itemSize;
    
    public GradientListAdapter(Context context, List<WBRes> items)
    {
        super();
        this.context = context;
        this.items = items;
        itemSize = ScreenUtils.dip2px(context, 50);
    }
    
    
    
    /**
     * Recycles the bitmap behind a BitmapDrawable unless it is absent or already recycled;
     * drawables of any other type are left as they are.
     */
    public void recycleDrawableBitmap(Drawable drawable) {  
        if(drawable instanceof BitmapDrawable) {  
            BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;  
            Bitmap bitmap = bitmapDrawable.getBitmap();  
            if (bitmap != null && !bitmap.isRecycled()) {  
                bitmap.recycle();  
            }  
        }  
    } 
    
    @Override
    public int getCount()
    {
        if (items == null)
        {
            return 0;
        }
        else
        {
            return items.size();
        }
    }
    
    @SuppressLint("NewApi")    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        GradientItemHolder holder;
        // A new row stores its holder as the view tag, and its icon is set to draw as a circle
        // with radius 20.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.collage_view_gradient_icon_item, parent, false);
            holder = new GradientItemHolder();
            holder.icon = (BorderImageView) convertView.findViewById(R.id.img_icon);
            holder.icon.setCircleState(true);
            holder.icon.setRadius(20);
            holder.frame = convertView.findViewById(R.id.FrameLayout1);
            convertView.setTag(holder);
            holders.add(holder);
        }
        else
        {
            // A reused row drops its old image and recycles any bitmap its holder still owns
            // before it is bound again.
            holder = (GradientItemHolder) convertView.getTag();
            holder.icon.setImageBitmap(null);
            if (holder.bitmap != null && !holder.bitmap.isRecycled())
            {
                holder.bitmap.recycle();
            }
            holder.bitmap = null;
        }
        WBRes res = items.get(position);
        holder.frame.getLayoutParams().height = itemSize;
        
        // Items must be GradientImageRes, because this cast is unchecked.
        GradientImageRes template = (GradientImageRes) res;
        
        if (holder.bitmap != null && !holder.bitmap.isRecycled())
        {
            holder.bitmap.recycle();
        }
        
        // For example, if 330dp (a 360dp screen less 30) converts to 660px, the width is 110px;
        // with itemSize at 100px and 8dp at 16px, the 84px cap applies instead.
        int maxWidth = ScreenUtils.dip2px(context, ScreenUtils.getScreenWidthDp(context) - 30) / 6;
        if (maxWidth > itemSize - ScreenUtils.dip2px(context, 8))
        {
            maxWidth = itemSize - ScreenUtils.dip2px(context, 8);
        }
        
        // Reuses the icon's RelativeLayout params when it has them and creates square ones
        // otherwise; either way the icon ends up maxWidth by maxWidth.
        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
        if (iconParams == null)
        {
            iconParams = new RelativeLayout.LayoutParams(maxWidth, maxWidth);
        }
        else
        {
            iconParams.width = maxWidth;
            iconParams.height = maxWidth;
        }
        
        holder.icon.setLayoutParams(iconParams);
        
        holder.icon.setImageBitmap(null);
        
        // A fresh drawable is built from the resource on every bind; its constant-state copy gets
        // the rounded corners and becomes the icon background.
        GradientDrawable bgDrawable = template.createDrawable();
        bgDrawable.setBounds(0, 0, holder.icon.getWidth(), holder.icon.getHeight());
        GradientDrawable temp = (GradientDrawable) bgDrawable.getConstantState().newDrawable();
        recycleDrawableBitmap(bgDrawable);
        
        temp.setCornerRadius(20);
        // Newer releases use setBackground; older ones fall back to setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT > 16)
        {
            holder.icon.setBackground(temp);
        }
        else
        {
            holder.icon.setBackgroundDrawable(temp);
        }
        holder.icon.invalidate();
        return convertView;
    }
    
    @Override
    public WBRes getItem(int position)
    {
        // No range check is made, so an out-of-range position throws from the list.
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // Ids are just positions, so they change whenever the list order changes.
        return position;
    }
    
    /**
     * Per-row cache of the frame and icon views; any bitmap in it is recycled when the row is
     * bound again.
     */
    public final class GradientItemHolder
    {
        public View frame;
        public BorderImageView icon;
        
        public Bitmap bitmap;
    }
    
}
