/*
 * Scan-completion callback for the MediaLoader path: shows the folders, releases the MediaLoader
 * singleton, and then hides the loading indicator.
 */
package org.ixvoro.mutiplevideoselector;

import org.ixvoro.mutiplevideoselector.pick.loader.MediaCollection;
import org.ixvoro.mutiplevideoselector.pick.loader.MediaLoader;
import org.ixvoro.mutiplevideoselector.pick.loader.ScanListener;

class FolderLoadResetListener implements ScanListener {
    final MultiVideoSelectorActivity activity;

    FolderLoadResetListener(MultiVideoSelectorActivity multiVideoSelectorActivity) {
        activity = multiVideoSelectorActivity;

    }

    @Override
    public void onLoaded(MediaCollection mediaCollection) {
        activity.showFolders(mediaCollection);
        // Release runs only after showFolders has handed the collection to the folder adapter.
        MediaLoader.release();
        activity.hideLoading();
    }

}
