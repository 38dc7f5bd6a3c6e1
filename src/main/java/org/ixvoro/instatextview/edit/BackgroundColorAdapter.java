/*
 * Offers the same seventeen background swatches as BackgroundAdapter, but applies the pick to a
 * TextFixedView3. getView and onItemClick index the same colors array, so a cell and the color it
 * applies always match. Position 0 only resets the background. Other positions fill an opaque
 * bitmap with the chosen color, wrap it in a TextBackgroundStyle, pass it to the view and redraw.
 */
package org.ixvoro.instatextview.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.ixvoro.instatextview.R;
import org.ixvoro.sys.text.decor.TextBackgroundStyle;

public class BackgroundColorAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, TouchHandler{
    private Context context;
    private TextFixedView3 textView;
    /**
     * Index 0 is the "none" drawable. Indices 1 to 16 are color resources in descending name
     * order.
     */
    private int[] colors = {R.drawable.none,
            R.color.text_bg_color_16, R.color.text_bg_color_15, R.color.text_bg_color_14,
            R.color.text_bg_color_13, R.color.text_bg_color_12, R.color.text_bg_color_11, R.color.text_bg_color_10,
            R.color.text_bg_color_9, R.color.text_bg_color_8, R.color.text_bg_color_7, R.color.text_bg_color_6,
            R.color.text_bg_color_5, R.color.text_bg_color_4, R.color.text_bg_color_3, R.color.text_bg_color_2,
            R.color.text_bg_color_1};

    public BackgroundColorAdapter(Context context, TextFixedView3 textView){
        this.context = context;
        this.textView = textView;
    }

    public int getCount(){
        return colors.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;

        // The row is inflated once and its ImageView is cached in a ViewHolder tag, so reused rows
        // skip the lookup.
        if(convertView==null){
            LayoutInflater layoutInflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout linearLayout = (LinearLayout)layoutInflater.inflate(
                    R.layout.b_text_background_item, null);
            imageView = (ImageView)linearLayout.findViewById(R.id.text_bg_iamge);
            ViewHolder holder = new ViewHolder();
            holder.imageView = imageView;
            linearLayout.setTag(holder);
            convertView = linearLayout;
        }else{
            ViewHolder holder = (ViewHolder)convertView.getTag();
            imageView = holder.imageView;

        }
        // Color entries are passed as resource ids, and ImageView resolves each one into a solid
        // image.
        imageView.setImageResource(colors[position]);

        return convertView;
    }

    private static class ViewHolder {
        public ImageView imageView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The "none" entry only resets. It must stay out of the else branch, because getColor
        // there expects a color id.
        if (position == 0){
            textView.resetBackground();
            textView.invalidate();
        }else{

            // The view is reset first in both branches, so the old style is gone before the new
            // one is set.
            textView.resetBackground();
            // The size is taken from the text_bg_image_w and text_bg_image_h dimensions. RGB_565
            // stores no alpha, so the swatch bitmap is fully opaque.
            Bitmap bitmap = Bitmap.createBitmap(
                    (int)context.getResources()
                    .getDimension(R.dimen.text_bg_image_w),
                    (int)context.getResources().getDimension(R.dimen.text_bg_image_h), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(context.getResources().getColor(colors[position]));

            // The drawer comes from the same text view that receives the style. The rect (-15,
            // -10, 15, 10) is fixed for every color.
            TextBackgroundStyle style = new TextBackgroundStyle(
                    textView.getTextDrawer(), new BitmapDrawable(
                    context.getResources(), bitmap),
                    new Rect(-15, -10, 15, 10));
            // Only the style is supplied; the other four arguments are passed as null.
            textView.setBackgroundStyle(style, null, null, null, null);
            textView.invalidate();
        }
    }
}
