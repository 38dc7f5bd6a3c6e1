/*
 * Opens the share activity's exit dialog when clicked.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class ShareClickListener2 implements View.OnClickListener {
    final ShareActivity activity;

    ShareClickListener2(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showExitDialog();
    }
}
