/*
 * Listener for ImageLoader2's icon download that, on success, calls onDownloadFinished on the view
 * reached through the DownloadHandler.
 */
package org.ixvoro.slideshow.sticker.online;

import org.ixvoro.sys.onlineImage.ImageLoader2;

class ImageDownloadCallback implements ImageLoader2.DownloadListener {

    final DownloadHandler handler;
    ImageDownloadCallback(DownloadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(String localpath) {
        handler.view.onDownloadFinished();
    }

    @Override
    public void onException(Exception error) {

    }
}
