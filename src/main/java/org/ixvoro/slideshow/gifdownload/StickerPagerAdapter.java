/*
 * Lays out a sticker list as ViewPager pages, each a grid of up to pageSize cells, and forwards
 * taps to one OnStickerClickListener. setStickers must run before the pager calls getCount or
 * instantiateItem, since both read stickers. Each page builds its cells from a slice of the list
 * and loads each image according to the sticker's download state.
 */
package org.ixvoro.slideshow.gifdownload;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import beauty.musicvideo.videoeditor.powermusic.R;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.gif.view.MaterialItemImageView;
import org.ixvoro.slideshow.gif.view.MyGridLayout;
import org.ixvoro.slideshow.sticker.StickerItem;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.useless.ISlideShowGifAdapter;

/**
 * Splits stickers into pages of pageSize shown as grids of columns; views tracks the images of the
 * pages not yet destroyed so releaseViews can free them.
 */
public class StickerPagerAdapter extends PagerAdapter implements ISlideShowGifAdapter {

    private List<StickerItem> stickers;
    private Context context;
    private int pageSize;
    private int columns;
    /**
     * Package-private so ItemClickListener can read it at tap time; a null listener makes taps do
     * nothing.
     */
    OnStickerClickListener listener;
    private List<MaterialItemImageView> views = new ArrayList<>();

    /**
     * Zero or negative sizes fall back to 4 columns and a page of two rows, worked out after the
     * column default: (8, 0) gives 4 columns and 8 cells, (0, 3) gives 3 and 6, (0, 0) gives 4 and
     * 8.
     */
    public StickerPagerAdapter(Context context, int pageSize, int columns) {
        this.context = context;
        if (columns <= 0) columns = 4;
        if (pageSize <= 0) pageSize = 2 * columns;
        this.columns = columns;
        this.pageSize = pageSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the page key.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.e("tag", "instantiateItem");
        View view = LayoutInflater.from(context).inflate(R.layout.view_grid_layoyt_pager, container, false);
        MyGridLayout gridLayout = view.findViewById(R.id.grid_layout);
        container.addView(view);
        gridLayout.setHorizontalSpacing(ScreenUtils.dip2px(context, 17.0F));
        gridLayout.setVerticalSpacing(ScreenUtils.dip2px(context, 16.0F));
        gridLayout.setPadding(ScreenUtils.dip2px(context, 24.0F), 0, ScreenUtils.dip2px(context, 24.0F), 0);
        // The last page may be short: with 10 stickers and pageSize 8, page 1 has 8 + 8 = 16 > 10,
        // so count is 10 - 8 = 2 and it shows subList(8, 10).
        if (position * pageSize + pageSize > stickers.size()) {
            int count = stickers.size() - position * pageSize;
            List<StickerItem> toAdd = stickers.subList(position * pageSize, position * pageSize + count);
            for (StickerItem item : toAdd) {
                gridLayout.addItem(createItemView(item));
            }
            // The listener gets the page's sublist, so the grid's index within the page maps
            // straight onto the sticker.
            gridLayout.setOnItemClickListener(new ItemClickListener(this, toAdd));
        } else {
            List<StickerItem> toAdd = stickers.subList(position * pageSize, position * pageSize + pageSize);
            for (StickerItem item : toAdd) {
                gridLayout.addItem(createItemView(item));
            }
            gridLayout.setOnItemClickListener(new ItemClickListener(this, toAdd));
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The grid of the destroyed page is recycled, its images are no longer tracked in views
        // (null once releaseViews has run), and the page view is removed from the container.
        int childCount = container.getChildCount();
        if (childCount > 0) {
            View child = ((View) object).findViewById(R.id.grid_layout);
            if (child instanceof MyGridLayout) {
                ((MyGridLayout) child).recycleChildren();
                for (int i = 0; views != null && i < ((MyGridLayout) child).getChildCount(); i++) {
                    views.remove(((MyGridLayout) child).getChildAt(i).findViewById(R.id.img_item));
                }
            }
        }
        container.removeView((View) object);
    }

    public void setStickers(List<StickerItem> data) {
        if (data == null) stickers = new ArrayList<>();
        else this.stickers = data;
    }

    /**
     * Each image is tracked in views for later release. State 2 shows the selected_bg highlight
     * and loads from the url with loadImage, state 0 hides it and loads with loadBitmap, and any
     * other state hides it and loads no image.
     */
    private View createItemView(StickerItem item) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_grid_sticker_item, null);
        MaterialItemImageView imageView = itemView.findViewById(R.id.img_item);
        views.add(imageView);
        ImageView selectedView = (ImageView) itemView.findViewById(R.id.selected_bg);
        if (item.getDownloadState() == 2) {
            selectedView.setVisibility(View.VISIBLE);
            imageView.loadImage(item.getUrl(), true);
        } else if (item.getDownloadState() == 0){
            selectedView.setVisibility(View.GONE);
            imageView.loadBitmap(context, item.getUrl());
        } else {
            selectedView.setVisibility(View.GONE);
        }
        return itemView;
    }

    @Override
    public int getCount() {
        // Pages round up: 10 stickers with pageSize 8 give 2 pages, 16 give 2, none give 0.
        if (stickers.size() % pageSize != 0) {
            return stickers.size() / pageSize + 1;
        } else {
            return stickers.size() / pageSize;
        }
    }

    @Override
    public void issgaa() {}

    @Override
    public void issgab() {}

    @Override
    public void issgac() {}

    /**
     * Frees the bitmaps of the pages not yet destroyed; afterwards views and context are null, so
     * no further pages may be instantiated.
     */
    public void releaseViews() {
        for (MaterialItemImageView imageView : views) {
            if (imageView != null) {
                imageView.recycleBitmap();
            }
        }
        views.clear();
        views = null;
        context = null;
    }

    public interface OnStickerClickListener {
        void onStickerClick(View view, StickerItem item);
    }

    public void setOnStickerClickListener(OnStickerClickListener listener) {

        this.listener = listener;
    }


}
