/*
 * Handles a tap on a folder row. It takes that folder's photos, grouped by date, from the
 * activity's folder adapter and shows them in the pinned-header grid. It also titles the top bar
 * with the folder's name and hides the folder list. The activity's back handling reverses this
 * swap.
 */
package org.norratec.photoselectorforvideo;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import org.ixvoro.sys.base.ImageMediaItem;
import org.norratec.photoselectorforvideo.pick.DateGroupAdapter;

class FolderClickListener implements AdapterView.OnItemClickListener {

    final MultiPhotoSelectorActivity activity;

    FolderClickListener(MultiPhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<List<ImageMediaItem>> dateGroups = activity.folderAdapter.getItem(position);
        // A new adapter is built on each tap, and the activity is set as its listener.
        DateGroupAdapter imageAdapter = new DateGroupAdapter(activity, dateGroups);
        imageAdapter.setListener(activity);
        activity.imageList.setAdapter(imageAdapter);
        String bucketName = activity.folderAdapter.getBucketName(position);
        activity.topBar.setTopTitle(bucketName);
        activity.folderList.setVisibility(View.INVISIBLE);
        activity.imageList.setVisibility(View.VISIBLE);
    }
}
