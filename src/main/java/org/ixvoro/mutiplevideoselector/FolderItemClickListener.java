/*
 * When a folder row is tapped, builds a DateGroupAdapter over that folder's video lists and routes
 * item taps back to the activity. It also sets the folder's name as the top title and swaps the
 * folder list for the pinned list.
 */
package org.ixvoro.mutiplevideoselector;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import org.ixvoro.mutiplevideoselector.pick.DateGroupAdapter;
import org.ixvoro.sys.video.service.VideoMediaItem;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final MultiVideoSelectorActivity activity;

    FolderItemClickListener(MultiVideoSelectorActivity multiVideoSelectorActivity) {
        this.activity = multiVideoSelectorActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The same position indexes both this lookup and getBucketName below, so the items and the
        // title come from the same folder row.
        List<List<VideoMediaItem>> itemList = activity.folderAdapter.getItem(position);
        DateGroupAdapter groupedFolderAdapter = new DateGroupAdapter(this.activity, itemList);
        groupedFolderAdapter.setItemListener(this.activity);
        this.activity.pinnedImageListView.setAdapter(groupedFolderAdapter);
        String st = this.activity.folderAdapter.getBucketName(position);
        this.activity.topBar.setTopTitle(st);
        // onBackPressed reverses this swap: it hides the pinned list and makes the folder list
        // visible again.
        activity.folderListView.setVisibility(View.INVISIBLE);
        activity.pinnedImageListView.setVisibility(View.VISIBLE);
    }

}
