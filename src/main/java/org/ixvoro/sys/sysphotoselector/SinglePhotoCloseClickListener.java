/*
 * Closes the single photo selector by finishing its activity when the close view is clicked.
 */
package org.ixvoro.sys.sysphotoselector;

import android.view.View;

class SinglePhotoCloseClickListener implements View.OnClickListener {

    final CommonSinglePhotoSelectorActivity activity;

    SinglePhotoCloseClickListener(CommonSinglePhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
