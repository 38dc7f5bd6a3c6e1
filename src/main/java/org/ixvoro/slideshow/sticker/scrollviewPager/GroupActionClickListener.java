package org.ixvoro.slideshow.sticker.scrollviewPager;

import android.view.View;

/**
 * Action button on an online group's banner: reports the page's group to the page listener, which
 * opens the group's download screen.
 */
class GroupActionClickListener implements View.OnClickListener {

    GroupPage.GroupBannerHolder holder;
    GroupPage page;

    GroupActionClickListener(GroupPage.GroupBannerHolder holder, GroupPage page) {
        this.holder = holder;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // With no page listener set, a click does nothing. The group and groupPage are read at
        // click time, not when the listener is built.
        if (page.listener != null) {
            page.listener.onGroupResClick(page.group, page.groupPage);
        }
    }
}
