/*
 * Click handler that closes the slideshow activity's exit dialog; nothing happens when no dialog
 * has been created.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final SlideShowActivity activity;
    DismissDialogClickListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.exitDialog != null) {
            activity.exitDialog.dismiss();
        }
    }
}
