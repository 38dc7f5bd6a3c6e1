/*
 * List adapter that draws recommendation cards from maps of string keys ("image_icon",
 * "image_main", "txt_desc", "appName", "txt_install"), sizing each card from the screen width.
 * getView inflates or reuses a row, recycles the row's old bitmaps, loads new ones and attaches an
 * ItemClickListener to the install label. That listener calls back through actionListener. Every
 * ViewHolder created is remembered in holders so that releaseResources can free all bitmaps.
 */
package org.ixvoro.sys.recommend.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.listener.ListListener;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.sysoperation.R;

public class RecommendAdapter extends BaseAdapter implements ListListener {
    private Context context;
    private List<Map<String, String>> items;
    private int itemWidth;
    /**
     * Design size of the main image; only their 2:1 ratio is used, to derive the card height from
     * the card width.
     */
    private int designWidth = 668;
    private int designHeight = 334;
    /**
     * A value of -1 means no extra row is inserted; when it is 0 or more, later positions map to
     * the item one index lower.
     */
    private int insertedPosition = -1;
    private View cachedView;
    private boolean useCachedView = false;
    private boolean isPrepared = false;
    private int itemHeight;
    private int imageHeight;
    /**
     * Holds every inflated row's holder, including rows that have scrolled away, so
     * releaseResources can reach all bitmaps.
     */
    private List<ViewHolder> holders = new ArrayList();
    OnItemActionListener actionListener;

    public RecommendAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        int screenWidth = ScreenUtils.getScreenWidth(context);
        this.itemWidth = screenWidth - ScreenUtils.dpToPx(context, 50.0F);
        // Scales the design height by width, e.g. a 1002 px item width gives 334 / (668 / 1002) =
        // 501 px.
        this.itemHeight = (int) (((float) this.designHeight) / (((float) this.designWidth) / ((float) this.itemWidth)));
        this.imageHeight = this.itemHeight;
        this.items = list;
    }

    public void releaseResources() {
        // This is the same list object the caller passed in, so clearing each map and the list
        // also empties the caller's data.
        List<Map<String, String>> list = this.items;
        if (list != null) {
            for (int i = 0; i < this.items.size(); i++) {
                this.items.get(i).clear();
            }
            this.items.clear();
            this.items = null;
        }
        // After this, getView cannot run again, because it needs both context and items.
        this.context = null;
        for (int i = 0; i < this.holders.size(); i++) {
            ViewHolder viewHolder = this.holders.get(i);
            // The view's bitmap is cleared before recycling so that it never draws a recycled
            // bitmap.
            viewHolder.iconView.setImageBitmap(null);
            if (viewHolder.iconBitmap != null && !viewHolder.iconBitmap.isRecycled()) {
                viewHolder.iconBitmap.recycle();
            }
            viewHolder.iconBitmap = null;
            viewHolder.mainImageView.setImageBitmap(null);
            if (viewHolder.mainBitmap != null && !viewHolder.mainBitmap.isRecycled()) {
                viewHolder.mainBitmap.recycle();
            }
            viewHolder.mainBitmap = null;
        }
        this.holders.clear();
    }

    @Override
    public int getCount() {
        List<Map<String, String>> list = this.items;
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cached view is returned unchanged and gets no holder, sizing or binding.
        if (position == this.insertedPosition && this.useCachedView) {
            return this.cachedView;
        }
        // A recycled view without a ViewHolder tag, such as the cached view, is not reused, and a
        // new row is inflated instead.
        View row = convertView != null && convertView.getTag() == null ? null : convertView;
        ViewHolder viewHolder = null;
        if (row == null) {
            row = LayoutInflater.from(this.context).inflate(R.layout.b_view_card_recommend_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iconView = (ImageView) row.findViewById(R.id.img_icon);
            viewHolder.mainImageView = (ImageView) row.findViewById(R.id.image_main);
            viewHolder.descView = (TextView) row.findViewById(R.id.txt_Desc);
            viewHolder.containerView = (RelativeLayout) row.findViewById(R.id.ly_main);
            viewHolder.appNameView = (TextView) row.findViewById(R.id.appName);
            viewHolder.installView = (TextView) row.findViewById(R.id.txt_install);
            row.setTag(viewHolder);
            this.holders.add(viewHolder);
        } else {
            viewHolder = (ViewHolder) row.getTag();
            // Each holder owns the two bitmaps it last loaded, so they are freed here before the
            // row is rebound to another item.
            viewHolder.iconView.setImageBitmap(null);
            if (viewHolder.iconBitmap != null && !viewHolder.iconBitmap.isRecycled()) {
                viewHolder.iconBitmap.recycle();
            }
            viewHolder.iconBitmap = null;
            viewHolder.mainImageView.setImageBitmap(null);
            if (viewHolder.mainBitmap != null && !viewHolder.mainBitmap.isRecycled()) {
                viewHolder.mainBitmap.recycle();
            }
            viewHolder.mainBitmap = null;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.mainImageView.getLayoutParams();
        layoutParams.width = this.itemWidth;
        layoutParams.height = this.imageHeight;
        viewHolder.mainImageView.setLayoutParams(layoutParams);
        // The row height is the image height plus 120dp for the text and install label.
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.imageHeight + ScreenUtils.dpToPx(this.context, 120.0F)));
        // Positions after the inserted slot shift back by one, e.g. with insertedPosition 2,
        // position 5 reads items[4] while positions 0 to 2 read their own index.
        if (position > this.insertedPosition && this.insertedPosition >= 0) {
            position--;
        }
        Map<String, String> map = this.items.get(position);
        Bitmap bitmap = null;
        try {
            // A decode that runs out of memory leaves the bitmap null, so the row shows no icon
            // instead of crashing.
            bitmap = BitmapLoader.loadBitmap(this.context.getResources(), String.valueOf(map.get("image_icon")));
        } catch (OutOfMemoryError e) {
        }
        viewHolder.iconBitmap = bitmap;
        viewHolder.iconView.setImageBitmap(bitmap);
        viewHolder.descView.setText(String.valueOf(map.get("txt_desc")));
        viewHolder.appNameView.setText(String.valueOf(map.get("appName")));
        viewHolder.installView.setText(String.valueOf(map.get("txt_install")));
        Bitmap mainBitmap = null;
        try {
            mainBitmap = BitmapLoader.loadBitmap(this.context.getResources(), String.valueOf(map.get("image_main")));
        } catch (OutOfMemoryError e) {
        }
        viewHolder.mainBitmap = mainBitmap;
        viewHolder.mainImageView.setImageBitmap(mainBitmap);
        // A new listener is made on every bind so that it holds the map now shown in this row, not
        // the one from the row's earlier use.
        viewHolder.installView.setOnClickListener(new ItemClickListener(this, map));
        return row;
    }

    public void setActionListener(OnItemActionListener listener) {
        this.actionListener = listener;
    }

    public final class ViewHolder {
        public TextView appNameView;
        public RelativeLayout containerView;
        public TextView descView;
        public ImageView iconView;
        public Bitmap iconBitmap;
        public TextView installView;
        public ImageView mainImageView;
        public Bitmap mainBitmap;
    }

    public interface OnItemActionListener {
        void onItemAction(int type, String packageName, String className);
    }
}
