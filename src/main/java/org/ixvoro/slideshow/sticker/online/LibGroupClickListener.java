/*
 * Activity counterpart of FragmentGroupClickListener: it opens OnlineDownloadView for the clicked
 * group, without an init_page extra.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Intent;

import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;

class LibGroupClickListener implements GroupListAdapter.OnGroupClickListener {
    final LibStickersActivity activity;

    LibGroupClickListener(LibStickersActivity activity){
        this.activity = activity;
    }

    @Override
    public void onGroupClick(int position) {
        GroupRes group = activity.groups.get(position);

        // Mode 1 waits for a result under request code 272 with download_into 2; mode 2 starts it
        // plainly with download_into 3; other modes do nothing.
        if(activity.mode == 1){
            Intent intent = new Intent(activity, OnlineDownloadView.class);
            intent.putExtra("resUniqid", group.getUniqid());
            intent.putExtra("download_into", 2);
            activity.startActivityForResult(intent, 272);
        }
        else if(activity.mode == 2) {
            Intent intent = new Intent(activity, OnlineDownloadView.class);
            intent.putExtra("resUniqid", group.getUniqid());
            intent.putExtra("download_into", 3);
            activity.startActivity(intent);
        }
    }
}
