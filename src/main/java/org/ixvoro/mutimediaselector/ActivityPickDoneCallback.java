/*
 * Finishes a MediaManager scan by showing the groups in the folder list, releasing the
 * MediaManager singleton and closing the loading dialog.
 */
package org.ixvoro.mutimediaselector;

import org.ixvoro.mutimediaselector.pick.scan.MediaGroups;
import org.ixvoro.mutimediaselector.pick.scan.MediaLoadListener;
import org.ixvoro.mutimediaselector.pick.scan.MediaManager;

class ActivityPickDoneCallback implements MediaLoadListener {

    private final MultiVideoImageSelectorActivity activity;

    ActivityPickDoneCallback(MultiVideoImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(MediaGroups result) {
        activity.showFolderItems(result);
        // The singleton is released after each result, so loadMedia calls MediaManager.init again
        // before every getInstance.
        MediaManager.release();
        activity.dismissLoadingDialog();
    }

}
