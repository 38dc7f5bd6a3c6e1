/*
 * Supplies rows to a horizontal theme list, each showing a theme's thumbnail, a title read from a
 * string resource, and a badge, with one row colored as selected. A ViewHolder is built once per
 * inflated row and stored as the view's tag, and every holder is also kept so releaseHolders can
 * recycle all thumbnails together. getView records the last view for each position in viewCache,
 * which hideBadge and setSelectedPosition use to restyle a row without rebinding it. nativeAd and
 * logTag are read by ThemeAdListener.
 */
package org.ixvoro.slideshow.theme;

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

import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.zenritec.photoeditor.videoeditor.config.AdIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ixvoro.slideshow.useless.ITheme;
import org.ixvoro.slideshow.view.MyImageView;

public class ThemeListAdapter extends BaseAdapter  implements ITheme {

    /**
     * Every holder created by getView; entries are added once per inflated row and removed only by
     * releaseHolders.
     */
    private List<ViewHolder> holders = new ArrayList<>();
    /**
     * Starts at 0, so the first theme is drawn selected until another position is chosen.
     */
    private int selectedPosition = 0;

    /**
     * Only swaps the source; rows change when the list next asks for them.
     */
    public void setThemeManager(ThemeList themeManager) {
        this.themeManager = themeManager;
    }

    private ThemeList themeManager = null;

    @Override
    public void ita() {

    }

    @Override
    public void itb() {

    }

    @Override
    public void itc() {

    }

    /**
     * Afterwards the holders list is empty while the inflated views still carry their holders as
     * tags.
     */
    public void releaseHolders(){
        for (int i = 0; i < holders.size(); ++i){
            ViewHolder holder = holders.get(i);
            holder.recycle();
        }

        holders.clear();
    }

    /**
     * Title and background of the row currently drawn as selected, kept so their normal colors can
     * be restored when selection moves.
     */
    TextView selectedTitle;
    View selectedBackground;

    /**
     * Only a row that has been drawn is affected; an uncached position is ignored, and the next
     * getView sets the badge again from isLoaded.
     */
    public void hideBadge(int position){
        View view = viewCache.get(position);
        if(null != view){
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.badge.setVisibility(View.GONE);
        }
    }

    /**
     * When the position has no cached view only selectedPosition changes, and getView applies the
     * colors when that row is next drawn.
     */
    public void setSelectedPosition(int pos){
        this.selectedPosition = pos;
        //item成为选择状态
        View view = viewCache.get(selectedPosition);
        if(view != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            TextView title = holder.title;
            View background = holder.background;
            // Comparing by reference means reselecting the same row skips resetting it to normal
            // colors.
            if(title != selectedTitle){
                if(selectedTitle != null){
                    selectedTitle.setTextColor(context.getResources().getColor(R.color.text_color_999A9D));
                    selectedTitle.setBackgroundColor(context.getResources().getColor(R.color.bg_color_F4F6FA));
                    selectedTitle.invalidate();
                }
                selectedTitle = title;
            }
            if(background != selectedBackground){
                if(selectedBackground != null){
                    selectedBackground.setBackgroundColor(context.getResources().getColor(R.color.bg_color_D4D7DA));
                    selectedBackground.invalidate();
                }
                selectedBackground = background;
            }
            // The new title gets the same selected colors getView uses; the new background view is
            // recorded but not recolored here.
            if(selectedTitle != null){
                selectedTitle.setTextColor(context.getResources().getColor(R.color.bg_color_F4F6FA));
                selectedTitle.setBackgroundColor(context.getResources().getColor(R.color.bg_color_91BECC));
                selectedTitle.invalidate();
            }
        }
    }

    private static class ViewHolder {
        public MyImageView thumb;
        public View background;
        public MyImageView badge;
        public TextView title;
        public TextView subtitle;
        public ViewGroup container;
        public View selectedBar;
        public View divider;

        /**
         * setImageBitmap(null) runs before recycling so the view no longer holds the bitmap once
         * it is recycled; the drawable's callback is cleared as well.
         */
        private void recycleImage(MyImageView imageView){
            if(imageView == null)
                return;

            Drawable drawable = imageView.getDrawable();
             imageView.setImageBitmap(null);
            if(drawable != null){
                BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
                bitmapDrawable.setCallback(null);
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if(bitmap != null && !bitmap.isRecycled()){
                    bitmap.recycle();
                }
            }
        }

        /**
         * Only the thumbnail is recycled; the badge image is left as it is.
         */
        public void recycle(){
            recycleImage(thumb);
        }
    }

    private Context context;
    /**
     * Latest view per position, written by getView.
     */
    HashMap<Integer,View> viewCache = new HashMap<>();
    private LayoutInflater inflater;
    NativeAd nativeAd;
    String logTag = "ThemeListViewAdapter";
    String placementId = AdIds.placementId;
    AdListener adListener = new ThemeAdListener(this);

    public ThemeListAdapter(Context context, ThemeList themeManager) {
        this.context = context;
        this.themeManager = themeManager;
        inflater = (LayoutInflater) this.context
                .getSystemService(this.context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ThemeItemClickListener relies on the position instead of the
        // id.
        return 0;
    }

    /**
     * With no ThemeList set the list reports 0 rows and getItem returns null.
     */
    @Override
    public int getCount() {

        if(themeManager != null){
            return themeManager.getThemeCount();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        if(themeManager != null){
            return themeManager.getTheme(position);
        }

        return null;
    }

    /**
     * Reuses convertView when given, otherwise inflates a row and builds its holder. When a
     * ThemeList is set the row is reset, its old thumbnail recycled and cleared, and then bound to
     * the theme at this position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        MyImageView mvThumb = null;
        MyImageView mvBadge = null;
        TextView tvTitle = null;
        TextView tvSubtitle = null;
        FrameLayout flContainer;
        FrameLayout backgroundLayout = null;
        View selectedBar = null;
        View divider = null;

        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(
                    R.layout.listview_theme_item, parent, false);
            mvThumb = (MyImageView)view.findViewById(R.id.id_icon);
            mvBadge = (MyImageView)view.findViewById(R.id.id_lock);
            mvThumb.setName("ThemeListVidewAdapter");
            tvTitle = (TextView) view.findViewById(R.id.tv_title);

            flContainer = (FrameLayout)view.findViewById(R.id.fl_container);
            backgroundLayout = (FrameLayout) view.findViewById(R.id.id_background);
            tvSubtitle = (TextView)view.findViewById(R.id.tv_subtitle);
            selectedBar = view.findViewById(R.id.sb_top);
            divider = view.findViewById(R.id.divider_right);

            holder = new ViewHolder();

            holder.thumb = mvThumb;
            holder.background = backgroundLayout;

            holder.title = tvTitle;
            holder.subtitle = tvSubtitle;
            holder.container = flContainer;
            holder.badge = mvBadge;
            holder.selectedBar = selectedBar;
            holder.divider = divider;

            view.setTag(holder);
            holders.add(holder);
        }
        else{
            holder = (ViewHolder) view.getTag();
        }

        // A reused view whose tag holds no holder yields null instead of a row.
        if(null == holder)
            return null;

        if(null != themeManager){
            // Recycling first means a reused row shows no earlier theme's thumbnail even when
            // loadBitmap returns null or a recycled bitmap.
            holder.recycle();

            view.setVisibility(View.VISIBLE);
            holder.subtitle.setVisibility(View.GONE);
            holder.container.setVisibility(View.GONE);
            holder.selectedBar.setVisibility(View.GONE);

            ThemeItem theme = (ThemeItem)getItem(position);
            Bitmap bitmap = theme.loadBitmap(context);
            if((null != bitmap ) && (!bitmap.isRecycled())){
                holder.thumb.setImageBitmap(bitmap);
            }
            String text = null;
            // level holds a string resource id; 0 means none, and the title then keeps whatever
            // text the reused row last showed.
            if(theme.level != 0){
                text = context.getString(theme.level);
            }
            if(text != null){
                holder.title.setText(text);
            }
            if(theme.isLoaded()) {
                holder.badge.setVisibility(View.VISIBLE);
            }else{
                holder.badge.setVisibility(View.GONE);
            }
            // Also records this row as the one setSelectedPosition resets when the selection
            // moves.
            if(position == selectedPosition){
                holder.title.setTextColor(context.getResources().getColor(R.color.bg_color_F4F6FA));
                holder.title.setBackgroundColor(context.getResources().getColor(R.color.bg_color_91BECC));
                selectedTitle = holder.title;
                selectedBackground = holder.background;
            }else {
                holder.title.setTextColor(context.getResources().getColor(R.color.text_color_999A9D));
                holder.title.setBackgroundColor(context.getResources().getColor(R.color.bg_color_F4F6FA));
            }
        }
        // Stored even when no ThemeList is set, so hideBadge and setSelectedPosition can reach
        // this view later.
        viewCache.put(position, view);
        return view;
    }
}
