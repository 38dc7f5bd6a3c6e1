/*
 * Load callback for the single selector. It delivers the result, then releases ImageLoader2, and
 * dismisses the progress dialog last.
 */
package org.ixvoro.sys.sysphotoselector;

import org.ixvoro.sys.base.ImageLoader2;
import org.ixvoro.sys.base.LoadResult;
import org.ixvoro.sys.base.PhotoLoadCallback;

class SinglePhotoLoadFinishListener implements PhotoLoadCallback {

    final CommonSinglePhotoSelectorActivity activity;

    SinglePhotoLoadFinishListener(CommonSinglePhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(LoadResult result) {
        CommonSinglePhotoSelectorActivity.deliverLoadResult(activity, result);
        // The release comes after the result is delivered.
        ImageLoader2.release();
        activity.dismissProcessDialog();
    }
}
