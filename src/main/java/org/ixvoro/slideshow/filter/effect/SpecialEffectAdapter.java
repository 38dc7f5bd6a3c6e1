/*
 * Binds an array of SpecialEffectRes entries to list rows, each showing an icon bitmap and a
 * label, and keeps one position highlighted. getView builds or reuses a row, frees the bitmap the
 * row showed before, binds the entry and records the row under its position in viewsByPosition.
 * highlightPosition uses that map to repaint the previous and new labels without a full refresh,
 * and getView repaints the selected position whenever it binds it. recycle frees the bitmaps of
 * every row built since the last recycle, so rows still on screen go blank.
 */
package org.ixvoro.slideshow.filter.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import beauty.musicvideo.collagemaker.videoshow.R;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.zenritec.photoeditor.videoeditor.config.AdIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ixvoro.libnativemanager.cache.NativeAdCache;
import org.ixvoro.slideshow.useless.filter.IFilterEffect;
import org.ixvoro.slideshow.view.MyImageView;

public class SpecialEffectAdapter extends BaseAdapter implements IFilterEffect {

    /**
     * Every holder getView has built since the last recycle, kept so recycle can reach rows the
     * list no longer shows.
     */
    private List<ViewHolder> holders = new ArrayList();
    private Context context;
    private LayoutInflater inflater;
    private SpecialEffectRes[] effects;
    /**
     * -1 means no position is highlighted; any other value indexes effects.
     */
    private int selectedPosition = -1;
    View selectedView;
    TextView selectedText;
    /**
     * Maps each position to the row view last returned for it; entries are only overwritten, never
     * removed.
     */
    HashMap<Integer, View> viewsByPosition = new HashMap<Integer, View>();
    /**
     * These ad fields are read directly by SpecialEffectAdListener; placementId starts at the
     * fallback id and picks the cached ad whose ready flag a click sets.
     */
    NativeAd nativeAd;
    NativeAdCache adManager;
    String logTag = "SpecialEffectAdapter";
    String placementId = AdIds.fallbackPlacementId;
    AdListener adListener = new SpecialEffectAdListener(this);



    private static class ViewHolder {
        public View container;
        public MyImageView thumbnail;
        public TextView label;

        /**
         * Clears the image before recycling, so the view does not keep a freed bitmap. The
         * drawable must be a BitmapDrawable, or the cast throws ClassCastException.
         */
        private void recycleThumbnail(MyImageView img) {
            if (null != img) {
                Drawable drawable = img.getDrawable();
                img.setImageBitmap(null);
                if (drawable != null) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    bitmapDrawable.setCallback(null);
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }

        }

        public void recycle() {
            recycleThumbnail(thumbnail);
        }
    }

    public SpecialEffectAdapter(Context context, SpecialEffectRes[] effects) {
        this.context = context;
        this.effects = effects;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Frees the thumbnail bitmap of each collected holder and forgets them all; rows built later
     * register again.
     */
    public void recycle() {
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).recycle();
        }
        holders.clear();
    }

    /**
     * Stores the position even when no row has been bound for it yet, and getView paints that row
     * later. Otherwise the old label goes back to gray on white and the new one turns white on the
     * theme color. Calling it twice with the same position repaints only that label.
     */
    public void highlightPosition(int position) {
        selectedPosition = position;
        View view = viewsByPosition.get(position);
        if (view != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            TextView label = holder.label;
            View container = holder.container;
            if (label != selectedText) {
                if (selectedText != null) {
                    selectedText.setTextColor(context.getResources().getColor(R.color.color_gray));
                    selectedText.setBackgroundColor(context.getResources().getColor(R.color.white));
                    selectedText.invalidate();
                }
                selectedText = label;
            }

            if (container != selectedView) {
                selectedView = container;
            }

            if (selectedText != null) {
                selectedText.setTextColor(context.getResources().getColor(R.color.white));
                selectedText.setBackgroundColor(context.getResources().getColor(R.color.theme_assistant_color));
                selectedText.invalidate();
            }
        }
    }

    public void selectPosition(int position) {
        selectedPosition = position;
        View view = viewsByPosition.get(position);
        if (view != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
        }
        highlightPosition(position);
    }

    @Override
    public int getCount() {
        if (effects != null) {
            return effects.length;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (effects != null) {
            return effects[position];
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        // A new row gets its holder as the view tag, which the reuse branch and highlightPosition
        // read back.
        if (view == null) {
            view = inflater.inflate(R.layout.l_special_effect_item, parent, false);
            MyImageView imageView = (MyImageView) view.findViewById(R.id.img_main);
            imageView.setName("SpecialEffectAdapter");

            TextView labelTextView = (TextView) view.findViewById(R.id.txt_name);

            FrameLayout frame = (FrameLayout) view.findViewById(R.id.ly_img_selected);

            holder = new ViewHolder();
            holder.thumbnail = imageView;
            holder.container = frame;
            holder.label = labelTextView;
            view.setTag(holder);
            holders.add(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Reached only when a reused view carries no ViewHolder tag.
        if (holder == null) {
            return null;
        }

        if (effects != null) {
            // Frees the bitmap this row showed for its earlier position before the new icon is
            // set.
            holder.recycle();
            SpecialEffectRes effect = effects[position];
            effect.setContext(context.getApplicationContext());
            holder.label.setVisibility(View.VISIBLE);
            Bitmap iconBmp = effect.getIconBitmap();
            // A recycled bitmap cannot be drawn, so such an icon leaves the thumbnail empty after
            // the recycle above.
            if (iconBmp != null && !iconBmp.isRecycled()) {
                holder.thumbnail.setImageBitmap(iconBmp);
            }
            String effectText = effect.getShowText();
            // A null or empty show text falls back to the entry name, so an entry with no show
            // text named Mirror1 reads "Mirror1".
            if (effectText == null || effectText.isEmpty()) {
                effectText = effect.getName();
            }
            holder.label.setText(effectText);
            // Binding the selected row also makes it the current highlight, so the next
            // highlightPosition resets this label.
            if (position == selectedPosition) {
                holder.label.setTextColor(context.getResources().getColor(R.color.white));
                holder.label.setBackgroundColor(context.getResources().getColor(R.color.theme_assistant_color));
                selectedText = holder.label;
                selectedView = holder.container;
            } else {
                holder.label.setTextColor(0xff666666);
                holder.label.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
        // Recorded after binding, so highlightPosition can find the row for this position.
        viewsByPosition.put(position, view);

        return view;
    }

    @Override
    public void filter() {
    }

    @Override
    public void effect() {
    }

}
