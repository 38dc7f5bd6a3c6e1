/*
 * Scan-completion callback for the older-API BackgroundLoader path: hands the collection to the
 * activity, then hides the loading indicator.
 */
package org.ixvoro.mutiplevideoselector;

import org.ixvoro.mutiplevideoselector.pick.loader.MediaCollection;
import org.ixvoro.mutiplevideoselector.pick.loader.ScanListener;

class FolderLoadListener implements ScanListener {
    final MultiVideoSelectorActivity activity;

    FolderLoadListener(MultiVideoSelectorActivity multiVideoSelectorActivity) {
        activity = multiVideoSelectorActivity;

    }

    @Override
    public void onLoaded(MediaCollection mediaCollection) {
        // showFolders handles a null collection by showing a toast, so the loading indicator is
        // hidden either way.
        activity.showFolders(mediaCollection);
        activity.hideLoading();
    }


}
