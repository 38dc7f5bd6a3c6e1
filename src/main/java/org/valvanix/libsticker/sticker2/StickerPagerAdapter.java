/*
 * Builds one page per sticker mode except STICKERALL, each a GridView with its own
 * StickerGridAdapter, all created up front in enum order. Pages are attached and detached as the
 * same view objects, so each view also serves as its page key. Detaching a page frees its cell
 * bitmaps through recycleViews.
 */
package org.valvanix.libsticker.sticker2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.baiwang.libsticker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sticker Pager的适配器的基本实现
 */
public class StickerPagerAdapter extends PagerAdapter implements StickerView {
    private Context context;
    private List<GridView> gridViews;

    public StickerPagerAdapter(Context context){
        this.context = context;
        gridViews = new ArrayList<>();
        // A page's index equals its mode's place among the kept values, since skipping STICKERALL
        // leaves no gap.
        for(StickerModeManager.StickerMode mode : StickerModeManager.StickerMode.values()){
            if(mode == StickerModeManager.StickerMode.STICKERALL) {
                continue;
            }
            GridView view = (GridView) LayoutInflater.from(context).inflate(R.layout.b_sticker_gridview, null, false);
            // Tags the grid with its mode, which getTag can read back later.
            view.setTag(mode);
            StickerGridAdapter adapter = new StickerGridAdapter(this.context);
            adapter.setMode(mode);
            view.setAdapter(adapter);
            gridViews.add(view);
        }
    }

    /**
     * 设置Item的点击事件
     * @param listener 监听器
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        // Reaches every page, since all grids exist once the constructor returns.
        for(GridView g : gridViews){
            g.setOnItemClickListener(listener);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        GridView gridView = gridViews.get(position);
        if(gridView!=null){
            StickerGridAdapter adapter = (StickerGridAdapter)(gridView.getAdapter());
            if(adapter!=null){
                adapter.recycleViews();
            }
        }
        // The grid stays in the list, so instantiateItem can add the same view again later.
        container.removeView(gridView);
    }

    @Override
    public int getCount() {
        if(gridViews!=null&&gridViews.size()>=0){
            return gridViews.size();
        }
        return 0;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(gridViews.get(position));
        // Returning the view itself is what makes the identity test in isViewFromObject work.
        return gridViews.get(position);
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
