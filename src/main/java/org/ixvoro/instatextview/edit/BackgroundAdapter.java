/*
 * Supplies a list of background swatches and, on click, applies the chosen solid color as a
 * background style on a TextFixedView. getView shows each entry of colors, and onItemClick reads
 * the same array by position, so each cell and the color it applies share an index. Position 0
 * only resets the background. Any other position paints a small RGB_565 bitmap in that color,
 * wraps it in a TextBackgroundStyle, hands it to the view and invalidates.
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

public class BackgroundAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, TouchHandler {
    private Context context;
    private TextFixedView textView;
    /**
     * Index 0 is a drawable meaning "no background". Indices 1 to 16 are color resources, ordered
     * from text_bg_color_16 down to text_bg_color_1.
     */
    private int[] colors = {R.drawable.none,
            R.color.text_bg_color_16, R.color.text_bg_color_15, R.color.text_bg_color_14,
            R.color.text_bg_color_13, R.color.text_bg_color_12, R.color.text_bg_color_11, R.color.text_bg_color_10,
            R.color.text_bg_color_9, R.color.text_bg_color_8, R.color.text_bg_color_7, R.color.text_bg_color_6,
            R.color.text_bg_color_5, R.color.text_bg_color_4, R.color.text_bg_color_3, R.color.text_bg_color_2,
            R.color.text_bg_color_1};


    public BackgroundAdapter(Context context, TextFixedView textView) {
        this.context = context;
        this.textView = textView;
    }

    /**
     * The count follows the array length, so adding a color resource to colors adds a swatch with
     * no other change.
     */
    public int getCount() {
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

        // Each row layout is inflated once and then reused. The ViewHolder stored as the tag
        // avoids a second findViewById when a row comes back as convertView.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(
                    R.layout.b_text_background_item, null);
            imageView = (ImageView) linearLayout.findViewById(R.id.text_bg_iamge);
            ViewHolder holder = new ViewHolder();
            holder.imageView = imageView;
            linearLayout.setTag(holder);
            convertView = linearLayout;
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            imageView = holder.imageView;
        }
        // For indices 1 and above this passes a color resource id rather than a drawable id.
        imageView.setImageResource(colors[position]);
        refresh();
        return convertView;
    }

    private static class ViewHolder {
        public ImageView imageView;
    }

    public void refresh() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is the drawable entry, so it must not reach the getColor call in the other
        // branch.
        if (position == 0) {
            textView.resetBackground();
            textView.invalidate();
        } else {

            // The old background is reset before the new style is built, so both branches start
            // from the same state.
            textView.resetBackground();
            // The bitmap size comes from the text_bg_image_w and text_bg_image_h dimensions,
            // truncated to int. RGB_565 has no alpha channel, so the fill is opaque.
            Bitmap bitmap = Bitmap.createBitmap(
                    (int) context.getResources()
                    .getDimension(R.dimen.text_bg_image_w),
                    (int) context.getResources().getDimension(R.dimen.text_bg_image_h), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // getColor turns the resource id at this position into an ARGB int, which fills the
            // whole bitmap.
            canvas.drawColor(context.getResources().getColor(colors[position]));

            // The style combines the view's text drawer, the color drawable and a fixed rect of
            // (-15, -10, 15, 10).
            TextBackgroundStyle style = new TextBackgroundStyle(
                    textView.getTextDrawer(), new BitmapDrawable(
                    context.getResources(), bitmap),
                    new Rect(-15, -10, 15, 10));
            // The four extra arguments are always null here.
            textView.setBackgroundStyle(style, null, null, null, null);
            textView.invalidate();
        }
    }
}
