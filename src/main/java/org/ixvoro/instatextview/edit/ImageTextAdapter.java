/*
 * Lists image backgrounds from BackgroundProvider and applies a chosen one behind the text of a
 * TextFixedView3. onItemClick first resets the edit view's background state. Position 0 then
 * clears the background, and any other position calls showBackground. showBackground loads the
 * full item and fits it to half the screen width along its longer side. It scales the item's
 * margins to that size, then passes the drawable, size and margins to the text drawer, the text
 * color to its paint, and the size to EditTextView3 before redrawing. clearBackground sends null
 * and zeros through the same calls.
 */
package org.ixvoro.instatextview.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.ixvoro.instatextview.R;
import org.ixvoro.instatextview.resource.BackgroundItem;
import org.ixvoro.instatextview.resource.BackgroundItemLoader;
import org.ixvoro.instatextview.resource.BackgroundProvider;
import org.ixvoro.sys.color.ColorConverter;
import org.ixvoro.sys.screen.ScreenInfo;

public class ImageTextAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener, TouchHandler {
    /**
     * Holds the row's ImageView. recycle frees the previous icon bitmap when the row is reused.
     */
    private static class ViewHolder {
        public ImageView imageView;

        private void recycleImage(ImageView imageView) {
            if (imageView != null) {
                final Drawable drawable = imageView.getDrawable();
                imageView.setImageBitmap(null);
                if (drawable != null) {
                    // The cast relies on this view only ever receiving bitmaps through
                    // setImageBitmap.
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
    private TextFixedView3 textView;
    private BackgroundProvider backgroundProvider;
    private EditTextView3 editView;

    public ImageTextAdapter(Context context, TextFixedView3 textView,
            EditTextView3 editView) {
        this.context = context;
        this.textView = textView;
        this.editView = editView;
        backgroundProvider = BackgroundProvider.getInstance(context);
    }

    public void showBackground(BackgroundItem item) {
        // The loader returns a fully loaded item or null. On null the method returns and nothing
        // is changed.
        BackgroundItem item1 = BackgroundItemLoader.load(
                item, context);
        if (item1 == null) {
            return;
        }
        Bitmap bitmap = item1.getImageBitmap();
        // A missing or recycled image bitmap also leaves the current background untouched.
        if (bitmap != null && !bitmap.isRecycled()) {
            int iW = item1.getImageWidth();
            int iH = item1.getImageHeight();
            int size = ScreenInfo.getScreenWidth(context);
            // Worked example with screen width 1080: a 400x200 image has ratio 2.0 and takes the
            // first branch, giving 540x270. A 200x400 image gives 270x540. A square image takes
            // the else branch and gives 540x540.
            float bitmapRatio = (iW * 1.0f) / (iH * 1.0f);
            int drawW;
            int drawH;
            if (iW > iH) {
                drawW = (int) (size / 2.0f);
                drawH = (int) ((drawW * 1.0f) / bitmapRatio * 1.0f);
            } else {
                drawH = (int) (size / 2.0f);
                drawW = (int) (drawH * 1.0f * bitmapRatio);
            }

            // Margins are in source-image pixels and are scaled by drawW/iW horizontally and
            // drawH/iH vertically. For example, marginLeft 40 on a 400-wide image drawn 540 wide
            // becomes 54, truncated.
            int marginLeft = (int) ((item1.getMarginLeft() * drawW * 1.0f) / iW * 1.0f);
            int marginTop = (int) ((item1.getMarginTop() * drawH * 1.0f) / iH * 1.0f);

            int marginRight = (int) ((item1.getMarginRight() * drawW * 1.0f) / iW * 1.0f);
            int marginBottom = (int) ((item1.getMarginBottom() * drawH * 1.0f) / iH * 1.0f);

            BitmapDrawable drawable = new BitmapDrawable(
                    context.getResources(), bitmap);
            // The drawer receives the same drawW and drawH that the drawable's bounds and the edit
            // view get below, so all three agree on the size.
            textView.getTextDrawer().setImageBackground(drawable, item1, drawW, drawH, marginLeft, marginTop, marginRight, marginBottom);

            // The text color comes from the background item, converted through
            // ColorConverter.toColorInt, and is set on the drawer's paint.
            int color = ColorConverter.toColorInt(item1.getTextColor());
            textView.getTextDrawer().getTextPaint().setColor(color);
            // The bounds pin the drawable to the origin at the fitted size, not at the bitmap's
            // own pixel size.
            drawable.setBounds(0, 0, drawW, drawH);
            editView.setBackgroundImageState(true, drawW, drawH);
            textView.setTextFixedViewBackgroundDrawable(drawable);
            textView.invalidate();
        }
    }

    /**
     * Undoes showBackground with a null drawable and zero sizes. The text color set there is not
     * restored.
     */
    public void clearBackground() {
        textView.getTextDrawer().setImageBackground(null, null, 0, 0, 0, 0,
                0, 0);
        editView.setBackgroundImageState(false, 0.0F, 0.0F);
        textView.setTextFixedViewBackgroundDrawable(null);
        textView.invalidate();
    }

    public int getCount() {
        return backgroundProvider.getCount();
    }

    public Object getItem(int position) {
        return backgroundProvider.getBackground(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(
                    R.layout.b_text_image_background_item, null);
            imageView = (ImageView) linearLayout
                    .findViewById(R.id.img_text_image_bg);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.imageView = imageView;
            linearLayout.setTag(viewHolder);
            convertView = linearLayout;
        } else {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            // The old icon is freed before the new one is set, so each reused row holds a single
            // bitmap.
            viewHolder.recycle();
            imageView = viewHolder.imageView;
        }

        if (backgroundProvider != null) {
            imageView.setImageBitmap(backgroundProvider.getBackground(position).getIconBitmap());
        }

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // The reset runs before both branches, so a click whose item turns out null still leaves
        // the edit view reset.
        editView.resetBackgroundState();

        if (position == 0) {
            clearBackground();
        } else {
            BackgroundItem item = backgroundProvider
                    .getBackground(position);
            if (item == null) {
                return;
            }
            showBackground(item);
        }
    }
}
