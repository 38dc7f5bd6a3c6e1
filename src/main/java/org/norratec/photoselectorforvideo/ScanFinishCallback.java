/*
 * Receives the finished media index from the MediaScanManager singleton on newer platform
 * versions. It fills the activity's folder list, then destroys the singleton and closes the
 * progress dialog.
 */
package org.norratec.photoselectorforvideo;

import org.norratec.photoselectorforvideo.pick.media.MediaGroupIndex;
import org.norratec.photoselectorforvideo.pick.media.MediaScanManager;
import org.norratec.photoselectorforvideo.pick.media.ScanListener;

class ScanFinishCallback implements ScanListener {

    final MultiPhotoSelectorActivity activity;

    ScanFinishCallback(MultiPhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexReady(MediaGroupIndex groups) {
        MultiPhotoSelectorActivity.showImageFolders(activity, groups);
        MediaScanManager.destroy();
        activity.dismissProcessDialog();
    }
}
