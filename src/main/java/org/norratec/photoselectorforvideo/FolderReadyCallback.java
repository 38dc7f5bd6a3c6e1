/*
 * Receives the finished media index from the one-off scanner used on platform version 10 and
 * below. It hands the index to the activity to fill the folder list, then closes the progress
 * dialog.
 */
package org.norratec.photoselectorforvideo;

import org.norratec.photoselectorforvideo.pick.media.MediaGroupIndex;
import org.norratec.photoselectorforvideo.pick.media.ScanListener;

class FolderReadyCallback implements ScanListener {

    final MultiPhotoSelectorActivity activity;

    FolderReadyCallback(MultiPhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexReady(MediaGroupIndex groups) {
        MultiPhotoSelectorActivity.showImageFolders(activity, groups);
        activity.dismissProcessDialog();
    }
}
