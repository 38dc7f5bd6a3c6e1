/*
 * Receives a scan result from the MediaLoader path, fills the activity's folder list with the
 * groups, then closes the loading dialog that loadMedia opened.
 */
package org.ixvoro.mutimediaselector;

import org.ixvoro.mutimediaselector.pick.scan.MediaGroups;
import org.ixvoro.mutimediaselector.pick.scan.MediaLoadListener;

class ActivityFolderPickCallback implements MediaLoadListener {

    private final MultiVideoImageSelectorActivity activity;

    ActivityFolderPickCallback(MultiVideoImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(MediaGroups result) {
        activity.showFolderItems(result);
        activity.dismissLoadingDialog();
    }

}
