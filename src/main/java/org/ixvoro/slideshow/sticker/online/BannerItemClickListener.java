/*
 * Click handler for one banner page that maps the page index to the group's index in the full
 * list, e.g. bannerIndexes [2, 5] and position 1 pass 5 to the listener.
 */
package org.ixvoro.slideshow.sticker.online;

import android.view.View;

class BannerItemClickListener implements View.OnClickListener {
    final int position;
    final BannerPagerAdapter adapter;

    BannerItemClickListener(BannerPagerAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(null != adapter.clickListener)
            adapter.clickListener.onGroupClick(adapter.bannerIndexes.get(position));
    }
}
