/*
 * Serves one page of a sticker group to a RecyclerView and picks the row layout from the group's
 * type. Asset and SD-card groups get eight sticker cells, filled straight from the group's
 * resource list starting at index groupPage*8. Other groups get a single row. That row is either a
 * banner with the group's name, cover and action button, or a four-column grid backed by a nested
 * StickerItemAdapter. Taps from the cells and from the nested grid reach the shared
 * GroupPageListener through helper listener classes, and holders made for sticker cells are kept
 * so release can free their thumbnails.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.sticker.BitmapSticker;
import org.ixvoro.slideshow.sticker.online.OnlineStickerLoader;
import org.ixvoro.slideshow.useless.sticker.IStickerScrollViewPager;
import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.resource.WBRes;

/**
 * 组显示
 */
public class GroupPage extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IStickerScrollViewPager {

    private Context context;
    GroupRes group;
    /**
     * Zero-based page index; each page covers eight resources, so page 2 starts at resource index
     * 16.
     */
    int groupPage = 0;
    /**
     * Grows by one for each sticker cell holder created and is walked by release; banner and grid
     * holders are not added.
     */
    private List<StickerItemHolder> holders = new ArrayList<>();


    public GroupPage(Context context, GroupRes group, int page) {
        this.context = context;
        this.group = group;
        this.groupPage = page;
    }

    /**
     * Read directly by StickerItemClickListener and StickerGroupListener; while it is null, taps
     * are dropped.
     */
    GroupPageListener listener;
    @Override
    public int getItemCount() {
        // Asset and SD-card pages always report eight cells, even when fewer resources remain;
        // bindSticker skips cells past the end of the list.
        if (group.getGroupType() == GroupRes.GroupType.ASSERT || group.getGroupType() == GroupRes.GroupType.SDCARD) {
            return 8;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class, not viewType, decides how to bind, because onCreateViewHolder picks
        // the class from the group type alone.
        if (holder instanceof StickerItemHolder) {
            ((StickerItemHolder) holder).bindSticker(group, position);
        }else if(holder instanceof GroupBannerHolder){
            ((GroupBannerHolder) holder).bind(group);
        }else if(holder instanceof GroupGridHolder){
            ((GroupGridHolder) holder).bind(group);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row of one adapter gets the same holder kind, since the choice depends only on the
        // group type; viewType is ignored.
        if (group.getGroupType() == GroupRes.GroupType.ASSERT || group.getGroupType() == GroupRes.GroupType.SDCARD) {
            View v = LayoutInflater.from(context).inflate(R.layout.wb_ui_sticker_icon_container, parent, false);
            StickerItemHolder holder = new StickerItemHolder(v);
            holders.add(holder);
            return holder;
        }else if(group.getGroupType() != GroupRes.GroupType.ONLINE || (group.getThumbs() != null && !group.getThumbs().isEmpty())){
            View v = LayoutInflater.from(context).inflate(R.layout.wb_ui_sticker_group_banner, parent, false);
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) v.getLayoutParams();
            if (layoutParams != null) {
                // Full span stretches the row across every column; the cast above requires the
                // parent RecyclerView to use StaggeredGridLayoutManager.
                layoutParams.setFullSpan(true);
                if (v != null) {
                    v.setLayoutParams(layoutParams);
                }
            }
            GroupBannerHolder holder = new GroupBannerHolder(v);
            return holder;
        }
        View v = LayoutInflater.from(context).inflate(R.layout.wb_ui_sticker_group_item, parent, false);
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) v.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.setFullSpan(true);
            if (v != null) {
                v.setLayoutParams(layoutParams);
            }
        }
        GroupGridHolder holder = new GroupGridHolder(v);
        return holder;
    }

    /**
     * The three IStickerScrollViewPager methods have empty bodies here.
     */
    @Override
    public void isa() {

    }

    @Override
    public void isb() {

    }

    @Override
    public void isc() {

    }

    public interface GroupPageListener {
        void onGroupResClick(GroupRes group, int position);

        /**
         * Receives the cell's position within the page and the resource found at index position +
         * page*8.
         */
        void onResClick(int position, WBRes res);
    }

    public void setListener(GroupPageListener listener) {
        this.listener = listener;
    }

    class StickerItemHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView title;
        private View badge;
        int pageOffset = 0;
        int itemOffset = 0;

        public StickerItemHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.sticker_icon);
            title = itemView.findViewById(R.id.sticker_name);
            badge = itemView.findViewById(R.id.sticker_download);
            // The cell is a quarter of the screen wide and 60dp tall, with a thumbnail margin of
            // one sixteenth of the screen width; a 1080px screen gives a 270px cell and 67px
            // margins, leaving 136px for the image.
            int width = ScreenUtils.getScreenWidth(context);
            itemView.getLayoutParams().height = ScreenUtils.dip2px(context, 60.0f);
            itemView.getLayoutParams().width = width / 4;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) thumb.getLayoutParams();
            lp.setMargins(width / 16, width / 16, width / 16, width / 16);
            itemView.setOnClickListener(new StickerItemClickListener(this, GroupPage.this));
            itemView.setBackgroundColor(Color.parseColor("#ff212121"));
        }

        /**
         * pageOffset is the adapter position (0 to 7); for example, page 1, position 3 reads
         * resource 11, and with only 10 resources that cell stays unbound.
         */
        public void bindSticker(GroupRes group, int pageOffset) {
            List<WBRes> list_res = group.getList_res();
            int order = groupPage * 8 + pageOffset;
            if (order < list_res.size()) {
                WBRes res = list_res.get(pageOffset + groupPage * 8);
                // Only BitmapSticker resources are drawn; the badge is shown for them, but an
                // image loads only for ASSERT or CACHE location types.
                if (res instanceof BitmapSticker) {
                    WBImageRes bitmapSticker = (BitmapSticker) res;
                    badge.setVisibility(View.VISIBLE);
                    if (bitmapSticker.getImageLocationType() == WBRes.LocationType.ASSERT) {
                        OnlineStickerLoader.getInstance().displayFromCache(context, bitmapSticker.getImageFileName(), thumb, 2);
                    } else if (bitmapSticker.getImageLocationType() == WBRes.LocationType.CACHE) {
                        OnlineStickerLoader.getInstance().display(context, bitmapSticker.getImageFileName(), thumb, 3);
                    }

                }
            }
        }
    }

    class GroupBannerHolder extends RecyclerView.ViewHolder {
        ImageView banner, actionButton;
        TextView groupName;

        public GroupBannerHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.group_cover);
            groupName = itemView.findViewById(R.id.group_name);
            actionButton = itemView.findViewById(R.id.group_action);
            // Only the action button reacts to taps in a banner row, through
            // GroupActionClickListener.
            actionButton.setOnClickListener(new GroupActionClickListener(this, GroupPage.this));
        }

        public void bind(GroupRes group) {
            String group_name = group.getGroup_name();
            // Upper-cases the first letter, so "summer" shows as "Summer"; the name must be
            // non-empty or substring throws.
            group_name = group_name.substring(0, 1).toUpperCase() + group_name.substring(1);
            groupName.setText(group_name);

            // Glide decodes the banner as a bitmap, scales it to fit inside the view without
            // cropping, and shows the loading placeholder until the image arrives.
            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.centerInside();
            options.placeholder(R.drawable.wb_image_loading_default_online);
            builder.load(group.getBanner());
            builder.apply(options).into(banner);
        }

    }

    class GroupGridHolder extends RecyclerView.ViewHolder {
        RecyclerView stickerList;
        // outer adapter, read by StickerGroupListener
        final GroupPage page = GroupPage.this;

        public GroupGridHolder(View itemView) {
            super(itemView);
            stickerList = itemView.findViewById(R.id.sticker_list_grid);
            // Four columns of quarter-screen-wide cells fill the screen width.
            stickerList.setLayoutManager(new GridLayoutManager(context, 4));
        }

        public void bind(GroupRes group) {
            // A new nested adapter is built on every bind with this page's index, so the grid
            // shows resources groupPage*8 through groupPage*8+7.
            StickerItemAdapter adapter = new StickerItemAdapter(context, group, groupPage);
            // Grid taps go through StickerGroupListener to this adapter's GroupPageListener.
            adapter.setListener(new StickerGroupListener(this));
            stickerList.setAdapter(adapter);
        }

    }

    /**
     * Frees the thumbnail bitmaps of every sticker cell holder created by this adapter; null
     * holders are skipped.
     */
    public void release(){
        if (holders.size() >0){
            for (int i = 0;i < holders.size();i ++){
               StickerItemHolder holder =  holders.get(i);
               if (holder != null){
                   recycleBitmap(holder.thumb);
               }
            }
        }
    }

    /**
     * Clears the view's image before recycling, so the view never draws a recycled bitmap;
     * non-bitmap drawables and bitmaps already recycled are left alone.
     */
    public void recycleBitmap(ImageView imageView){
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            imageView.setImageBitmap(null);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
