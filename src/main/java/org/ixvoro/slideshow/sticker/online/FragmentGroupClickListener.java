/*
 * Opens OnlineDownloadView for the clicked group, choosing the launch and the download_into value
 * from the fragment's mode; any mode other than 1 or 2 opens nothing.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Intent;

import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;

class FragmentGroupClickListener implements GroupListAdapter.OnGroupClickListener {
    final LibStickersFragment fragment;

    FragmentGroupClickListener(LibStickersFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onGroupClick(int position) {
        // position is a zero-based index into fragment.groups, already shifted past the banner row
        // by GroupListAdapter.
        GroupRes group = fragment.groups.get(position);

        if(fragment.mode == 1){
            Intent intent = new Intent(fragment.context, OnlineDownloadView.class);
            intent.putExtra("resUniqid", group.getUniqid());
            intent.putExtra("download_into", 2);
            intent.putExtra("init_page", fragment.initIndex);
            // Started through the host activity, so the result for request code 272 is delivered
            // to the activity rather than to this fragment.
            fragment.getActivity().startActivityForResult(intent, 272);
        }
        else if(fragment.mode == 2) {
            Intent intent = new Intent(fragment.context, OnlineDownloadView.class);
            intent.putExtra("resUniqid", group.getUniqid());
            intent.putExtra("download_into", 3);
            intent.putExtra("init_page", fragment.initIndex);
            fragment.startActivity(intent);
        }
    }
}
