/*
 * Forwards a banner tap to the list adapter's group listener after logging a Flurry event with the
 * tapped group's name. While no listener is set, it does nothing and logs nothing.
 */
package org.ixvoro.slideshow.sticker.online;

import java.util.HashMap;
import java.util.Map;

class BannerClickListener implements GroupListAdapter.OnGroupClickListener {
    GroupListAdapter.BannerViewHolder holder;

    BannerClickListener(GroupListAdapter.BannerViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void onGroupClick(int position) {
        if(null != holder.adapter.clickListener){
            // Log the banner click event
            Map<String,String> map = new HashMap<>();
            // position is already an index into the full groups list, translated from the pager
            // page by BannerItemClickListener, so it reads the same list the grid rows use.
            map.put("stickers_banner_click", holder.adapter.groups.get(position).getGroup_name());
            com.flurry.android.FlurryAgent.logEvent("stickers_banner_click", map);
            holder.adapter.clickListener.onGroupClick(position);
        }
    }
}
