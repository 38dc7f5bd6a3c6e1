/*
 * On click, queues a ToggleSelectionRunnable on the share activity's progress handler instead of
 * toggling at once.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class ToggleSelectionClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ToggleSelectionClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressHandler.post(new ToggleSelectionRunnable(this));
    }
}
