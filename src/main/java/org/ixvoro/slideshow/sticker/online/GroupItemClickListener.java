/*
 * Click handler for one grid cell. It logs a Flurry event carrying the group name, then forwards
 * the cell's group index to the adapter's listener; nothing is logged while no listener is set.
 */
package org.ixvoro.slideshow.sticker.online;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;

class GroupItemClickListener implements View.OnClickListener {
    final GroupListAdapter.GroupViewHolder holder;
    final GroupRes group;
    final int position;

    GroupItemClickListener(GroupListAdapter.GroupViewHolder holder, GroupRes group, int position){
        this.holder = holder;
        this.group = group;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(null != holder.adapter.clickListener){
            // Log the list item click event
            Map<String,String> map = new HashMap<>();
            map.put("stickers_lib_click", group.getGroup_name());
            com.flurry.android.FlurryAgent.logEvent("stickers_lib_click", map);
            // position is the already-shifted index given to setData, so it indexes groups
            // directly.
            holder.adapter.clickListener.onGroupClick(position);
        }
    }
}
