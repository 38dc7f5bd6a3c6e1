/*
 * Handler that turns download messages into UI changes on an OnlineDownloadView. Message what 1
 * carries a percentage in arg1 and swaps the action button for the progress bar. What 2 makes sure
 * the group's icon exists in the sticker dir's icons folder, fetching it through ImageLoader2 when
 * absent, before onDownloadFinished runs. What 3 brings the action button back with a failure text
 * and resets progress and online status to 0.
 */
package org.ixvoro.slideshow.sticker.online;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.File;

import org.ixvoro.slideshow.sticker.StickerDirs;
import org.ixvoro.sys.onlineImage.ImageLoader2;

class DownloadHandler extends Handler {
    final OnlineDownloadView view;
    DownloadHandler(OnlineDownloadView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                int msgWhat = message.arg1;
                // Progress stays below 100 until the download is finished
                if(msgWhat == 100)
                    msgWhat = 99;
                this.view.progressBar.setProgress(msgWhat);
                if (this.view.adLoader != null) {
                    this.view.adLoader.onProgress(msgWhat);
                }
                this.view.actionButton.setVisibility(View.GONE);
                this.view.progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                // The icons folder is created on demand so the icon file path below has a parent
                // directory to write into.
                File imageDir = new File(StickerDirs.getStickerDir(this.view.context) + "/icons");
                if (!imageDir.exists()) {
                    imageDir.mkdirs();
                }
                File imageFile = new File(imageDir.getAbsolutePath() + "/" + this.view.group.getGroup_name());

                // An icon already on disk skips the download; otherwise ImageDownloadCallback
                // calls onDownloadFinished when the loader reports success.
                if (imageFile.exists()) {
                    this.view.onDownloadFinished();
                } else {
                    ImageLoader2 mLoader = ImageLoader2.getInstance();
                    mLoader.downloadFileAsync(this.view.context, this.view.group.getIconFileName(), imageFile.getAbsolutePath(), new ImageDownloadCallback(this));
                }
                break;
            case 3:
                this.view.actionText.setText("DownLoad Failed");
                this.view.actionButton.setVisibility(View.VISIBLE);
                this.view.progressBar.setVisibility(View.GONE);
                // The button gets the view's own click handler again after a failure.
                this.view.actionButton.setOnClickListener(this.view);
                this.view.group.setOnline_status(0);
                // As in the progress case, adLoader is null-checked here.
                if (this.view.adLoader != null) {
                    this.view.adLoader.onProgress(0);
                }
                this.view.progressBar.setProgress(0);
                break;
        }
    }
}
