/*
 * Mirrors a download's lifecycle on the preview screen: the progress bar and the action button's
 * label track progress, and a cancel switches back from the cover image to the looping preview
 * video.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.view.View;

import java.io.File;

import org.ixvoro.slideshow.slideload.download.DownloadObserver;

class ExportProgressCallback extends DownloadObserver {
    final VideoSlidePreview preview;

    ExportProgressCallback(VideoSlidePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onProgress(int progress, int max) {
        // Converts progress to a whole percentage with float math; for example, 30 of 120 gives
        // 25.
        int percent = (int) (progress * 100.0F / max);
        this.preview.progressBar.setProgress(percent);
        preview.actionButton.setText(percent + " %");
    }

    @Override
    public void onFinish() {
        preview.actionButton.setText("Failed");
    }

    @Override
    public void onStart() {
        if (preview.actionButton != null) {
            preview.actionButton.setText("Start");
        }
        if (preview.progressBar != null) {
            preview.progressBar.setProgress(0);
        }

    }

    /**
     * On cancel, restores the start label and plays preview.mp4 from the template's folder under
     * basePath.
     */
    @Override
    public void onCancel() {
        preview.actionButton.setText("Start Making");
        preview.coverView.setVisibility(View.GONE);
        preview.videoView.setVisibility(View.VISIBLE);
        preview.videoView.setVideoPath(
                preview.basePath + preview.bean.getName() + File.separator + "preview.mp4");
        preview.videoView.start();
    }
}
