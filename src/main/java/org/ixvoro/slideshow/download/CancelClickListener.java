/*
 * Handles the cancel button. It resets the dialog, which dismisses it and zeroes the bar, then
 * sets the cancelled flag by comparing the bar with its maximum and passes that flag to the
 * listener.
 */
package org.ixvoro.slideshow.download;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final DownloadDialog owner;

    CancelClickListener(DownloadDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.resetViews();
        if (owner.progressBar != null && owner.progressBar.getProgress() < owner.progressBar.getMax()) {
            owner.cancelled = true;
        } else {
            owner.cancelled = false;
        }
        if (owner.listener != null) {
            owner.listener.cancel(owner.cancelled);
        }
    }
}
