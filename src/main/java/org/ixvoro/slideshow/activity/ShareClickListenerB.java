/*
 * Click handler on ShareActivity. When convertParam is set and no save is running, it posts
 * ShareProcRunnable to progressHandler. Otherwise, for a share from a URI, it calls
 * addToMediaStore directly, and in any other case the click does nothing.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class ShareClickListenerB implements View.OnClickListener {
    final ShareActivity activity;

    ShareClickListenerB(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    public void onClick(View v) {
        if (this.activity.convertParam != null && !this.activity.isSaving) {
            this.activity.progressHandler.post(new ShareProcRunnable(this));
        } else if (this.activity.isShareFromUri) {
            this.activity.addToMediaStore();
        }
    }
}
