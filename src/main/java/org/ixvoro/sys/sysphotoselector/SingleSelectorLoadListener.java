/*
 * Load callback that delivers the result to the single selector and dismisses its progress dialog,
 * without releasing ImageLoader2.
 */
package org.ixvoro.sys.sysphotoselector;

import org.ixvoro.sys.base.LoadResult;
import org.ixvoro.sys.base.PhotoLoadCallback;

class SingleSelectorLoadListener implements PhotoLoadCallback {

    final CommonSinglePhotoSelectorActivity activity;

    SingleSelectorLoadListener(CommonSinglePhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(LoadResult result) {
        CommonSinglePhotoSelectorActivity.deliverLoadResult(activity, result);
        activity.dismissProcessDialog();
    }
}
