/*
 * Load callback for the multi selector. It hands the result to the activity, then releases
 * ImageLoader2, and dismisses the progress dialog last.
 */
package org.ixvoro.sys.sysphotoselector;

import org.ixvoro.sys.base.ImageLoader2;
import org.ixvoro.sys.base.LoadResult;
import org.ixvoro.sys.base.PhotoLoadCallback;

class MultiSelectorFinishListener implements PhotoLoadCallback {

    final MultiPhotoSelectorActivity activity;

    MultiSelectorFinishListener(MultiPhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(LoadResult result) {
        MultiPhotoSelectorActivity.deliverLoadResult(activity, result);
        // The release happens after the result has been delivered to the activity.
        ImageLoader2.release();
        activity.dismissProcessDialog();
    }
}
