/*
 * Recycler adapter for the sticker group grid. Whenever there are groups, position 0 is a
 * full-width banner row whose ViewPager shows the banner groups through BannerPagerAdapter, and
 * each later position is a cell for groups[position - 1]. A cell shows the group image, a
 * capitalised name and a status label derived from online status, VIP flag and coin purchase.
 * Clicks from both kinds of row reach the single OnGroupClickListener as an index into groups.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.sticker.StickerPurchase;
import org.ixvoro.slideshow.sticker.scrollviewPager.CircleIndicator;
import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.slideshow.useless.sticker.IStickerOnline;
import org.ixvoro.sys.marker.ScreenUtils;

public class GroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IStickerOnline {
    List<GroupRes> groups = null;
    private Context context;
    private int screenWidth = 0;
    /**
     * Read by the banner and the grid click listeners; while it is null, clicks are ignored and
     * not logged.
     */
    OnGroupClickListener clickListener = null;

    class GroupViewHolder extends RecyclerView.ViewHolder {
        // owning adapter, read by the item click listener
        final GroupListAdapter adapter = GroupListAdapter.this;
        private View vipMask;
        private TextView statusView;
        private TextView titleView;
        private ImageView imageView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.group_img);
            titleView = itemView.findViewById(R.id.group_title_tv);
            statusView = itemView.findViewById(R.id.group_status);
            vipMask = itemView.findViewById(R.id.applyout_mask);
        }

        public void setData(int position){
            // An index at or past the end of the list leaves the holder unchanged.
            if(position >= groups.size())
                return;

            final GroupRes group = groups.get(position);

            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerInside();
            requestOptions.placeholder(R.drawable.imgs_default_gray);
            builder.load(group.getImageUrl());
            builder.into(imageView);

            String groupName = group.getGroup_name();
            // Capitalises the first letter, e.g. "animals" becomes "Animals"; names must be
            // non-empty, or substring(0, 1) throws.
            groupName = groupName.substring(0, 1).toUpperCase() + groupName.substring(1);
            titleView.setText(groupName);
            // Reset on every bind because holders are recycled and the mask may still be visible
            // from an unbought VIP group.
            vipMask.setVisibility(View.GONE);

            // Status 0: VIP groups show "Down" once bought with coins, otherwise the mask and
            // their VIP value; non-VIP groups show "Free". Status 2 shows "Apply", and any other
            // status leaves the label as an earlier bind set it.
            if(group.getOnline_status() == 0){
                // show status
                if(group.isVip()){
                    if(StickerPurchase.isBoughtWithCoin(context, group)){
                        statusView.setText("Down");
                    }
                    else{
                        vipMask.setVisibility(View.VISIBLE);
                        statusView.setText("" + group.getVipValue());
                    }
                }
                else{
                    statusView.setText("Free");
                }
            }
            else if(group.getOnline_status() == 2) {
                statusView.setText("Apply");
            }

            // A new listener per bind captures this position and group, so a recycled holder never
            // reports its old row.
            itemView.setOnClickListener(new GroupItemClickListener(this, group, position));
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        // owning adapter, read by the banner click listener
        final GroupListAdapter adapter = GroupListAdapter.this;
        private ViewPager viewPager;
        private FrameLayout container;
        CircleIndicator indicator;
        BannerPagerAdapter bannerAdapter;

        public BannerViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.group_banner_container);
            viewPager = itemView.findViewById(R.id.group_banner_viewpager);
            // Same size rule as BannerPagerAdapter's pages, e.g. screen width 1080 with a 96 px
            // margin gives width 984 and height 552.
            int width = screenWidth - ScreenUtils.dip2px(context, 32.0f);
            int height = width *184/328;
            container.getLayoutParams().height = height;
            indicator = itemView.findViewById(R.id.group_banner_indicator);
        }

        public void bindBanners(){
            // Rebuilt on each bind from the full groups list, so the banner pages follow the
            // current data.
            bannerAdapter = new BannerPagerAdapter(context, groups);
            bannerAdapter.setOnBannerClickListener(new BannerClickListener(this));
            viewPager.setAdapter(bannerAdapter);
            viewPager.setCurrentItem(0);
            // Keeps up to three pages on each side attached, so nearby BannerPagerAdapter views
            // stay in the pager.
            viewPager.setOffscreenPageLimit(3);
            // The indicator takes its page count wrapped in a one-element array.
            int[] pagerscount = {bannerAdapter.getCount()};
            indicator.setGroup_pagerscount(pagerscount);
            indicator.setViewPager(viewPager);

            // true reverses the drawing order, so pages are drawn from last to first.
            viewPager.setPageTransformer(true, new BannerPageTransformer(this));
        }
    }

    public interface OnGroupClickListener {
        void onGroupClick(int position);
    }

    public GroupListAdapter(Context context, List<GroupRes> groups) {
        this.context = context;
        this.groups = groups;
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields no rows at all, not even the banner; otherwise there is one
        // extra row for the banner.
        if(null == groups || groups.size() <= 0)
            return 0;
        return groups.size()+1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == 0){
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View itemView = layoutInflater.inflate(R.layout.item_banners, viewGroup, false);

            // Marks the banner row full-span so it crosses both columns; the cast requires the
            // RecyclerView to use StaggeredGridLayoutManager.
            StaggeredGridLayoutManager.LayoutParams layoutParams =
                    (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.setFullSpan(true);
                if (itemView != null) {
                    itemView.setLayoutParams(layoutParams);
                }
            }

            return new BannerViewHolder(itemView);
        }
        else{
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View itemView = layoutInflater.inflate(R.layout.item_online_group, viewGroup, false);
            return new GroupViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Shifts by one to skip the banner row, e.g. adapter position 3 binds groups[2].
        if(viewHolder instanceof GroupViewHolder)
            ((GroupViewHolder)viewHolder).setData(position - 1);
        else if(viewHolder instanceof BannerViewHolder)
            ((BannerViewHolder)viewHolder).bindBanners();
    }

    public void setOnGroupClickListener(OnGroupClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the banner row at position 0 and type 1 is every group cell, matching the
        // branches of onCreateViewHolder.
        return (position ==0) ? 0 : 1;
    }

    @Override
    public void isa() {}

    @Override
    public void isb() {}

    @Override
    public void isc() {}

    @Override
    public void isoa() {}

    @Override
    public void isob() {}

    @Override
    public void isoc() {}
}
