/*
 * Shows text color swatches from the shared ColorPalette and applies a pick to a TextFixedView3.
 * getView renders each cell into a new ARGB_8888 bitmap: a filled circle when the position equals
 * selectedPosition, then the palette icon scaled into a centered square. onItemClick sets plain
 * white text for position 0, or the item's image bitmap as a shader otherwise. It then stores
 * selectedPosition and calls notifyDataSetChanged, so every visible cell redraws with the
 * highlight moved. clearSelection drops the highlight the same way.
 */
package org.ixvoro.instatextview.edit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import org.ixvoro.instatextview.R;
import org.ixvoro.instatextview.resource.ColorPalette;

public class ColorAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, TouchHandler {
    /**
     * Holds the cell's ImageView. recycle frees the bitmap rendered into it before the cell is
     * redrawn.
     */
    private static class ViewHolder {
        public ImageView imageView;

        /**
         * The bitmap is detached from the view before it is recycled, so the view never holds a
         * recycled bitmap. The cast relies on getView only ever setting bitmaps on these views.
         */
        private void recycleImage(ImageView imageView) {
            if (imageView != null) {
                final Drawable drawable = imageView.getDrawable();
                imageView.setImageBitmap(null);
                if (drawable != null) {
                    final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    // remove callback
                    bitmapDrawable.setCallback(null);
                    final Bitmap bitmap = bitmapDrawable.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }

        public void recycle() {
            recycleImage(imageView);
        }
    }

    private Context context;
    private ColorPalette colorPalette;
    private TextFixedView3 textView;
    private Paint paint;
    private Resources resources;
    /**
     * -1 means no cell is highlighted. Otherwise it holds the palette position that was last
     * clicked.
     */
    private int selectedPosition = -1;

    public ColorAdapter(Context context, TextFixedView3 textView) {
        this.context = context;
        this.resources = context.getResources();
        this.textView = textView;

        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);
        colorPalette = ColorPalette.getInstance(context);
    }

    public void clearSelection() {
        // Notifies only when a selection existed, which avoids rebuilding every cell for nothing.
        if (selectedPosition != -1) {
            selectedPosition = -1;
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return colorPalette.getCount();
    }

    public Object getItem(int position) {
        return colorPalette.getColorItem(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;

        // colorSz is used both for the cell's layout size and for the size of the bitmap drawn
        // into it.
        int colorSz = (int)resources.getDimension(R.dimen.basic_color_item_size);

        if (convertView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(colorSz, colorSz));
            imageView.setAdjustViewBounds(false);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.imageView = imageView;
            imageView.setTag(viewHolder);
            convertView = imageView;
        } else {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            // Each call allocates a fresh cellBmp. Recycling the previous one on reuse frees its
            // memory at once instead of waiting for collection.
            viewHolder.recycle();
        }

        int selectionSz = (int)resources.getDimension(R.dimen.basic_color_item_selection_size);
        int colorImgSz = (int)resources.getDimension(R.dimen.basic_color_item_image_size);

        Bitmap cellBmp = Bitmap.createBitmap(colorSz, colorSz, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cellBmp);
        // The filter enables anti-aliasing and bitmap filtering for everything drawn on this
        // canvas, which smooths the scaled icon.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        // Draw selection background
        if (selectedPosition == position) {
            paint.setColor(context.getResources().getColor(R.color.text_color_selection_bg));
            // Worked example: with colorSz 40 and selectionSz 36, offset is 2, so the circle spans
            // 2 to 38 and is centered.
            int offset = (colorSz - selectionSz) / 2;
            RectF rect = new RectF(offset, offset, offset + selectionSz, offset + selectionSz);
            // A 360-degree sweep with useCenter true fills a full disc.
            canvas.drawArc(rect, 0, 360, true, paint);
        }

        int offset = (colorSz - colorImgSz) / 2;

        // Any exception while fetching or drawing the icon is swallowed. The cell then shows only
        // the highlight, if there is one.
        try {
            // The cell shows the icon bitmap, while onItemClick uses the larger image bitmap as
            // the shader.
            Bitmap bitmap = colorPalette.getColorItem(position).getIconBitmap();
            if (paint == null) {
                paint = new Paint();
                paint.setColor(0xFFFFFFFF);
                paint.setAntiAlias(true);
            }

            if (bitmap != null) {
                // The whole icon is scaled into a colorImgSz square, centered by the same offset
                // formula used for the highlight.
                Rect rcSrc = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                Rect rcDes = new Rect(offset, offset, offset + colorImgSz, offset + colorImgSz);
                canvas.drawBitmap(bitmap, rcSrc, rcDes, paint);
            }
        } catch (Exception e) {
        }

        // Both branches store a ViewHolder as the tag. The returned ImageView is convertView
        // itself.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.imageView.setImageBitmap(cellBmp);
        return viewHolder.imageView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 means plain white text. Every other position uses the palette item's image as
        // a shader.
        if (position == 0) {
            textView.setTextColor(0xFFFFFFFF);
            selectedPosition = position;
            notifyDataSetChanged();
        } else {
            // If fetching or applying the shader fails, the text keeps its previous look, but the
            // highlight still moves to the clicked cell.
            try {
                Bitmap bmp = colorPalette.getColorItem(position).getImageBitmap();
                textView.setShaderBitmap(bmp);
            } catch (Exception e) {
            }
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

}
