/*
 * Click handler on ShareActivity. When convertParam is set and no save is running, it posts
 * SlideShowProcRunnable to progressHandler. Otherwise, for a share from a URI, it adds the result
 * to the media store, and in any other case the click does nothing.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class ShareClickListener3 implements View.OnClickListener {
    final ShareActivity activity;

    ShareClickListener3(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    public void onClick(View v) {
        if (this.activity.convertParam != null && !this.activity.isSaving) {
            this.activity.progressHandler.post(new SlideShowProcRunnable(this));
        } else if (this.activity.isShareFromUri) {
            this.activity.addToMediaStore();
        }
    }
}
