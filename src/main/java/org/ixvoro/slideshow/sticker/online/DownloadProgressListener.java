/*
 * Progress-bar listener for an OnlineDownloadView: progress steps are ignored, and on completion
 * the bar is hidden and the action button reappears labelled Apply with a new background colour.
 */
package org.ixvoro.slideshow.sticker.online;

import android.graphics.Color;
import android.view.View;

class DownloadProgressListener implements RoundedRectProgressBar.ProgressListener {
    final OnlineDownloadView view;
    DownloadProgressListener(OnlineDownloadView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onComplete() {
        this.view.actionText.setText("Apply");
        this.view.actionButton.setBackgroundColor(Color.parseColor("#ff6622"));
        this.view.actionButton.setVisibility(View.VISIBLE);
        this.view.progressBar.setVisibility(View.GONE);
    }
}
