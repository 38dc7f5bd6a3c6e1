/*
 * Backs a list of filter thumbnails: each row is sized from itemSize, filled from a FilterConfig,
 * and gets its icon loaded asynchronously through IconBitmapCallback. Selection and likes are kept
 * as adapter state (selectedPosition, selectedBorderView, likedItems) so that getView can redraw
 * them when views are reused. selectItem and toggleLike also update the view currently showing a
 * position, which they find through viewCache. Every inflated ViewHolder is remembered in holders
 * so that recycleAll can release their bitmaps.
 */
package camera.best.libfacestickercamera.filter.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import camera.best.libfacestickercamera.R;
import camera.best.libfacestickercamera.markers.Invertible;
import camera.best.libfacestickercamera.view.BorderImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.resource.WBRes;

public class FilterAdapter extends BaseAdapter implements Invertible {
    private LayoutInflater inflater;
    private Context context;
    private FilterConfig[] filters;
    /**
     * Gets one entry per inflated row view. Reused views are not added again, so each distinct
     * holder appears once until recycleAll clears the list.
     */
    private List<FilterAdapter.ViewHolder> holders = new ArrayList<>();

    /**
     * -1 means no filter is selected. It is set by selectItem and compared against each position
     * in getView.
     */
    private int selectedPosition = -1;

    /**
     * Maps a position to the view last returned for it. Because row views are reused, one view can
     * sit under several keys, and only the holder's position tells which one it shows now.
     */
    HashMap<Integer, View> viewCache = new HashMap<>();
    private String highlightText = null;
    /**
     * Positions marked as liked, held as decimal strings; for example, position 7 is stored as
     * "7".
     */
    private List<String> likedItems = new ArrayList<>();
    /**
     * The border view currently drawn as selected, kept so that the next selection can turn its
     * border off.
     */
    BorderImageView selectedBorderView;
    ViewHolder selectedHolder;
    /**
     * Default border colour, used until the first getView reloads it from
     * R.color.camera_filter_color.
     */
    private int borderColor = Color.argb(185, 87, 215, 194);
    private boolean initialized = false;
    private int itemSize;//filter 正方形item的边长
    /**
     * getView shows a divider only on item dividerPosition - 1. A value of zero or less shows
     * none.
     */
    private int dividerPosition;

    public FilterAdapter(Context context
            , FilterConfig[] filters
            , int itemSize
            , String highlightText
            , int dividerPosition) {
        this.context = context;
        this.itemSize = itemSize;
        this.dividerPosition = dividerPosition;
        // Only non-empty highlight text is kept. Otherwise the field stays null and getView skips
        // that check.
        if (highlightText != null && highlightText.length() > 0) {
            this.highlightText = highlightText;
        }
        this.filters = filters;

        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Releases the bitmaps of every holder created so far and forgets them. Holders inflated later
     * are collected again by getView.
     */
    public void recycleAll() {
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).recycle();
        }
        holders.clear();
    }

    public void toggleLike(int position) {
        // Only a cached view that still shows this position has its icon read and changed. With no
        // such view the like is toggled in likedItems alone, which getView renders from.
        View view = viewCache.get(Integer.valueOf(position));
        if (view != null && ((FilterAdapter.ViewHolder) view.getTag()).position == position) {
            final FilterAdapter.ViewHolder viewHolder = (FilterAdapter.ViewHolder) view.getTag();
            // The icon's current visibility, not likedItems, decides which way the toggle goes;
            // likedItems is then brought in line with it.
            if (viewHolder.likeIcon.getVisibility() == View.VISIBLE) {
                if (likedItems.contains(position + "")) {
                    likedItems.remove(position + "");
                }
                viewHolder.likeIcon.setVisibility(View.INVISIBLE);
            } else {
                if (!likedItems.contains(position + "")) {
                    likedItems.add(position + "");
                }
                viewHolder.likeIcon.setVisibility(View.VISIBLE);
            }
        } else if (!likedItems.remove(position + "")) {
            likedItems.add(position + "");
        }
    }

    /**
     * Records the selection even if no view is cached for it; getView then draws the border when
     * the row is next bound.
     */
    public void selectItem(int position) {
        selectedPosition = position;

        View view = viewCache.get(Integer.valueOf(position));
        if(view != null) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            // The old border is cleared only when a different view is picked, so the border about
            // to be shown again is not switched off first.
            if (viewHolder.borderImage != selectedBorderView) {
                if (selectedBorderView != null) {
                    //取消之前选中的滤镜高亮
                    selectedBorderView.setShowBorder(false);

                    //取消之前滤镜选中的 高亮框
                    selectedBorderView.invalidate();
                }
                selectedBorderView = viewHolder.borderImage;
                selectedHolder = viewHolder;
            }

            if (selectedBorderView != null) {
                //传递颜色
                selectedBorderView.setBorderColor(borderColor);
                selectedBorderView.setShowBorder(true);
                selectedBorderView.invalidate(); // 用于绘制高亮框
            }
        }
    }
    @Override
    public int getCount() {
        if (filters != null) {
            return filters.length;
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (filters != null) {
            return filters[position];
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The border colour is re-read from resources on every bind, so any selectItem after the
        // first getView uses the resource colour.
        borderColor = context.getResources().getColor(R.color.camera_filter_color);

        final WBRes config = filters[position];
        config.setContext(context.getApplicationContext());
        FilterAdapter.ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.stickercamera_adapter_filter_item
                    , parent
                    , false);

            ViewGroup itemLayout = (ViewGroup) convertView.findViewById(R.id.ly_item);
            ViewGroup.LayoutParams itemUl = itemLayout.getLayoutParams();
            // The item is a square of side itemSize, and the thumbnail and label are fractions of
            // it. For example, itemSize 100 gives an 80x80 image and an 80x20 label placed 60 from
            // the top, overlapping the image's lower quarter.
            itemUl.width = itemUl.height = itemSize;
            itemLayout.setLayoutParams(itemUl);

            FrameLayout filterItemLayout = (FrameLayout) convertView.findViewById(R.id.ly_filter_item);
            FrameLayout.LayoutParams filterItemParams = (FrameLayout.LayoutParams) filterItemLayout.getLayoutParams();
            filterItemParams.height = (int)(itemSize * 0.8f);
            filterItemParams.gravity = Gravity.CENTER_VERTICAL;
            filterItemLayout.setLayoutParams(filterItemParams);

            final BorderImageView mainImg = (BorderImageView) convertView.findViewById(R.id.img_main);
            FrameLayout.LayoutParams mainImgLp = (FrameLayout.LayoutParams) mainImg.getLayoutParams();
            mainImgLp.height = (int)(itemSize * 0.8f);
            mainImgLp.width = (int)(itemSize * 0.8f);
            mainImg.setLayoutParams(mainImgLp);

            final TextView textView = (TextView) convertView.findViewById(R.id.txt_name);
            FrameLayout.LayoutParams textViewLp = (FrameLayout.LayoutParams) textView.getLayoutParams();
            textViewLp.topMargin = (int)(itemSize * 0.6f);
            textViewLp.height = (int)(itemSize * 0.2f);
            textViewLp.width = (int)(itemSize * 0.8f);
            // The text size is the px2dip result for one fifth of itemSize, divided by 1.3; a
            // result of 20 gives about 15.4 dip.
            int pixel = ScreenUtils.px2dip(context, itemSize  * 0.2f);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, pixel / 1.3f);
            textView.setLayoutParams(textViewLp);

            final ImageView likeIcon = (ImageView) convertView.findViewById(R.id.img_like);
            FrameLayout.LayoutParams likeIconLp = (FrameLayout.LayoutParams) likeIcon.getLayoutParams();
            likeIcon.setLayoutParams(likeIconLp);

            View divideLine = convertView.findViewById(R.id.filter_like_divide_line);

            ViewGroup ly_like = (ViewGroup) convertView.findViewById(R.id.ly_main);
            RelativeLayout.LayoutParams ly_likeLayoutParams = (RelativeLayout.LayoutParams) ly_like.getLayoutParams();
            ly_likeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            ly_like.setLayoutParams(ly_likeLayoutParams);

            viewHolder = new FilterAdapter.ViewHolder();
            viewHolder.icon = mainImg;
            viewHolder.likeIcon = likeIcon;
            viewHolder.nameText = textView;
            viewHolder.divider = divideLine;
            viewHolder.borderImage = mainImg;

            // 高亮当前选中的滤镜
            if (position == selectedPosition) {
                selectedBorderView = viewHolder.borderImage;
                selectedHolder = viewHolder;

                //传递颜色
                selectedBorderView.setBorderColor(borderColor);
                viewHolder.borderImage.setShowBorder(true);
                //invalidate() 用于绘制高亮框
                viewHolder.borderImage.invalidate();
            }

            convertView.setTag(viewHolder);

            //保存所有 view  holder
            holders.add(viewHolder);
        } else {
            viewHolder = (FilterAdapter.ViewHolder) convertView.getTag();

            viewHolder.borderImage.setTag(config);

            // A reused view may have been the selected row for another position, so its border is
            // switched off unless this position is the selected one.
            if (selectedPosition != position) {
                viewHolder.borderImage.setShowBorder(false);
            } else {
                selectedBorderView = viewHolder.borderImage;

                //传递颜色
                selectedBorderView.setBorderColor(borderColor);
                viewHolder.borderImage.setShowBorder(true);
            }

            // Clears the old thumbnail so that a reused row shows nothing until the new icon
            // arrives.
            viewHolder.borderImage.setImageBitmap(null);
        }

        if (viewHolder == null) {
            return null;
        }

        if (filters != null) {
            // Frees the bitmaps held by the icon and like image views before a new icon is
            // requested for this row.
            viewHolder.recycle();
            FilterConfig filter = filters[position];
            filter.setContext(context.getApplicationContext());
            // The callback writes the loaded bitmap into this holder's icon when it arrives.
            filter.getAsyncIconBitmap(new IconBitmapCallback(FilterAdapter.this, viewHolder));
            viewHolder.nameText.setText(filter.getShowText());
            // 喜欢
            if ((highlightText != null && highlightText.contains(filter.getShowText()))
                    || likedItems.contains(position + "")) {
                viewHolder.likeIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.likeIcon.setVisibility(View.INVISIBLE);
            }

            // 分割线
            if (dividerPosition > 0 && position == (dividerPosition - 1)) {
                viewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.divider.setVisibility(View.INVISIBLE);
            }
        }
        // Position and cache entry are updated last so that toggleLike and selectItem find this
        // view under this position.
        viewHolder.position = position;
        viewCache.put(position, convertView);
        return convertView;
    }

    /**
     * Holds the views of one row plus the position it currently shows. icon and borderImage refer
     * to the same BorderImageView.
     */
    static class ViewHolder {
        public ImageView icon;
        public TextView nameText;
        public ImageView likeIcon;
        public BorderImageView borderImage;
        public View divider;
        public int position;

        private ViewHolder() {
        }

        /**
         * Detaches the image first, then recycles the bitmap behind its drawable unless it is
         * already recycled. The drawable is cast to BitmapDrawable.
         */
        private void recycleImage(ImageView imgView) {
            if(null != imgView) {
                Drawable d = imgView.getDrawable();
                imgView.setImageBitmap(null);
                if (d != null) {
                    BitmapDrawable bd = (BitmapDrawable) d;
                    bd.setCallback( null );
                    Bitmap bmp = bd.getBitmap();
                    if(bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                    }
                }
            }
        }
        public void recycle() {
            recycleImage( icon );
            recycleImage( likeIcon );
        }
    }
}
