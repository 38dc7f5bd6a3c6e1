/*
 * Load callback that delivers the result to the multi selector and then dismisses its progress
 * dialog, without releasing ImageLoader2.
 */
package org.ixvoro.sys.sysphotoselector;

import org.ixvoro.sys.base.LoadResult;
import org.ixvoro.sys.base.PhotoLoadCallback;

class MultiSelectorLoadListener implements PhotoLoadCallback {

    final MultiPhotoSelectorActivity activity;

    MultiSelectorLoadListener(MultiPhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(LoadResult result) {
        MultiPhotoSelectorActivity.deliverLoadResult(activity, result);
        activity.dismissProcessDialog();
    }
}
