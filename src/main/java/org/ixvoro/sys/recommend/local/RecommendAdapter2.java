/*
 * Binds a list of string-keyed maps to recommendation rows, each with an icon, a large main image,
 * install text, a description and an install button. The constructor computes row and card heights
 * once, by scaling a 480 by 343 reference to the screen width. getView inflates or reuses a row,
 * recycles the bitmaps its holder last owned, then loads new ones with BitmapLoader from the
 * item's image keys. Every holder created is kept so that clear() can recycle all bitmaps and drop
 * the data.
 */
package org.ixvoro.sys.recommend.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.listener.ListListener;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.sysoperation.R;

/**
 * 推荐列表适配器
 */
public class RecommendAdapter2 extends BaseAdapter implements ListListener {

    /**
     * Callback that takes a package name and a URL; the adapter only stores it through
     * setListener.
     */
    public interface ItemActionListener {
        public void onItemAction(String pkg, String url);
    }

    private Context context;
    private List<Map<String, Object>> items;
    ItemActionListener listener;

    /**
     * Reference size whose aspect ratio the main card keeps at any screen width.
     */
    private int baseWidth = 480;
    private int baseHeight = 343;
    private int screenWidth;
    private int itemHeight;

    private int cardHeight;

    /**
     * Every holder ever inflated, so clear() can reach bitmaps in rows that are off screen.
     */
    private List<ViewHolder> holders = new ArrayList<ViewHolder>();

    public RecommendAdapter2(Context context, List<Map<String, Object>> items) {
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        // Scales the reference height by screen width over reference width; for a 1080 pixel
        // screen, 480/1080 is about 0.444 and 343 divided by that gives 771.
        itemHeight = (int) (baseHeight / ((float) baseWidth / (float) screenWidth));
        // The card is the scaled image height plus 20dp.
        cardHeight = itemHeight + ScreenUtils.dpToPx(context, 20.0F);

        this.items = items;
    }

    /**
     * Drops the data and recycles every holder's bitmaps; afterwards getCount returns 0.
     */
    public void clear() {
        if (items != null) {
            items.clear();
            items = null;
        }
        for (int i = 0, s = holders.size(); i < s; i++) {
            ViewHolder h = holders.get(i);
            // The view is cleared before recycling so it never draws a recycled bitmap.
            h.iconView.setImageBitmap(null);
            if (h.iconBitmap != null && !h.iconBitmap.isRecycled()) {
                h.iconBitmap.recycle();
            }
            h.iconBitmap = null;
            h.mainView.setImageBitmap(null);
            if (h.mainBitmap != null && !h.mainBitmap.isRecycled()) {
                h.mainBitmap.recycle();
            }
            h.mainBitmap = null;
        }
        holders.clear();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder menuHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.b_view_recommend_item, parent, false);
            menuHolder = new ViewHolder();
            menuHolder.iconView = (ImageView) convertView.findViewById(R.id.img_icon);
            menuHolder.mainView = (ImageView) convertView.findViewById(R.id.image_main);
            menuHolder.installText = (TextView) convertView.findViewById(R.id.txt_install);
            menuHolder.descText = (TextView) convertView.findViewById(R.id.txt_Desc);
            menuHolder.installButton = (FrameLayout) convertView.findViewById(R.id.install_btn);
            menuHolder.mainLayout = (FrameLayout) convertView.findViewById(R.id.fl_main);
            convertView.setTag(menuHolder);
            // Only newly inflated holders are added, so each holder appears once in the list.
            holders.add(menuHolder);
        } else {
            menuHolder = (ViewHolder) convertView.getTag();
            // A reused row still holds the previous item's bitmaps, which this holder owns; they
            // are recycled here before new ones are loaded.
            menuHolder.iconView.setImageBitmap(null);
            if (menuHolder.iconBitmap != null && !menuHolder.iconBitmap.isRecycled()) {
                menuHolder.iconBitmap.recycle();
            }
            menuHolder.iconBitmap = null;
            menuHolder.mainView.setImageBitmap(null);
            if (menuHolder.mainBitmap != null && !menuHolder.mainBitmap.isRecycled()) {
                menuHolder.mainBitmap.recycle();
            }
            menuHolder.mainBitmap = null;
        }

        int plusHeight = ScreenUtils.dpToPx(context, 130.0F);
        // The row is the card height plus a fixed 130dp, set explicitly on each bind.
        int realHeight = cardHeight + plusHeight;

        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, realHeight));

        Map<String, Object> item = items.get(position);
        Bitmap bitmap;
        try {
            // A missing key becomes the string "null" through String.valueOf and is passed to the
            // loader as is.
            bitmap = BitmapLoader.loadBitmap(context.getResources(), String.valueOf(item.get("image_icon")));
        } catch (OutOfMemoryError err) {
            bitmap = null;
        }
        menuHolder.iconBitmap = bitmap;
        menuHolder.iconView.setImageBitmap(bitmap);
        // A missing text key shows the literal text "null".
        menuHolder.installText.setText(String.valueOf(item.get("txt_install")));
        menuHolder.descText.setText(String.valueOf(item.get("txt_desc")));

        try {
            bitmap = BitmapLoader.loadBitmap(context.getResources(), String.valueOf(item.get("image_main")));
        } catch (OutOfMemoryError err) {
            bitmap = null;
        }

        menuHolder.mainBitmap = bitmap;
        menuHolder.mainView.setImageBitmap(bitmap);

        ((FrameLayout.LayoutParams) menuHolder.mainLayout.getLayoutParams()).height = cardHeight;

        // A new listener is attached on every bind, so a reused button refers to the current item
        // and not the previous one.
        menuHolder.installButton.setOnClickListener(new LocalItemClickListener(this, item));

        menuHolder.iconView.invalidate();
        menuHolder.mainView.invalidate();

        return convertView;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Holds a row's views and the bitmaps it owns, so they can be recycled on reuse or in clear().
     */
    public final class ViewHolder {
        public ImageView iconView;
        public Bitmap iconBitmap;
        public ImageView mainView;
        public Bitmap mainBitmap;
        public TextView installText;
        public TextView descText;
        public FrameLayout installButton;
        public FrameLayout mainLayout;
    }
}
