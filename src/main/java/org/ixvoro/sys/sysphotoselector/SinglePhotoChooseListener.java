/*
 * Single-photo selection callback. The chosen item's path is turned into a file Uri and handed to
 * the activity's onPhotoChosen; limit notifications have no effect.
 */
package org.ixvoro.sys.sysphotoselector;

import android.net.Uri;
import android.view.View;

import java.io.File;

import org.ixvoro.sys.base.ImageMediaItem;

class SinglePhotoChooseListener implements SelectionAdapter.SelectionListener {

    final CommonSinglePhotoSelectorActivity activity;

    SinglePhotoChooseListener(CommonSinglePhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ImageMediaItem item, View eView) {
        // The Uri is built from the item's filesystem path.
        Uri uri = Uri.fromFile(new File(item.getPath()));
        activity.onPhotoChosen(uri);
    }

    @Override
    public void onLimitReached() {
    }
}
