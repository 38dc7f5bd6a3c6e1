/*
 * Shows emoji icons from an EmojiSource. On click, it appends the placeholder character "人" to a
 * TextFixedView3 and records in EmojiUsageTracker which emoji that placeholder stands for. The
 * tracker key is the length of the current text without newlines, which is the index the
 * placeholder takes in that count. The value is the clicked position. setTextView must be called
 * before any click, because onItemClick reads textView without a check.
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

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.instatextview.R;
import org.ixvoro.instatextview.resource.EmojiSource;
import org.ixvoro.instatextview.resource.EmojiUsageTracker;

public class TextEmojiAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, TouchHandler {
    private static class ViewHolder {
        public ImageView imageView;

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
    private EmojiSource emojiSource = null;
    private TextFixedView3 textView;
    /**
     * Collects every holder created by getView. Shown code only adds to it.
     */
    private List<ViewHolder> items;

    public TextEmojiAdapter(Context context, EmojiSource emojiSource) {
        this.context = context;
        this.emojiSource = emojiSource;
        items = new ArrayList<ViewHolder>();
    }

    public void setTextView(TextFixedView3 textView) {
        this.textView = textView;
    }

    public int getCount() {
        // Without a source the grid shows nothing, and getItem returns null.
        return emojiSource != null ? emojiSource.getCount() : 0;

    }

    public Object getItem(int position) {
        return emojiSource != null ? emojiSource.getEmoji(position) : null;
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
                    R.layout.b_text_text_emoji_item, null);

            ViewHolder viewHolder = new ViewHolder();

            imageView = (ImageView) linearLayout.findViewById(R.id.text_emoji_iamge);
            viewHolder.imageView = imageView;

            linearLayout.setTag(viewHolder);
            convertView = linearLayout;
            // One holder is added for each newly inflated cell; reused cells add nothing.
            items.add(viewHolder);
        } else {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            // Frees the bitmap from the cell's previous emoji before the new one is loaded.
            viewHolder.recycle();
            imageView = viewHolder.imageView;
        }

        if (emojiSource != null) {
            // loadBitmap receives the target ImageView along with the position's emoji.
            imageView.setImageBitmap(emojiSource.getEmoji(position).loadBitmap(imageView));
        }

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String text = textView.getContentText();
        // Newlines are excluded from the index. For example, "ab\nc" gives key 3, and "人" becomes
        // index 3 of "abc人".
        String withoutNewlines = text.replaceAll("\n", "");
        EmojiUsageTracker.getInstance().putEmoji(withoutNewlines.length(), position);
        // The content text and the displayed text receive the same string, so they stay in step.
        textView.setContentText(text + "人");
        textView.setText(text + "人");
        textView.invalidate();
    }
}
