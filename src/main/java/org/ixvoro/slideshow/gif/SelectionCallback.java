/*
 * Receives the DownloadDialog's done and cancel events for GifLibraryFragment and acts on the
 * sticker the fragment stored in selectedSticker. Outside home mode a stored sticker is opened,
 * which returns it to the caller. The stored sticker is then cleared, so it opens at most once. In
 * home mode the dialog's cancel button is set up with 0 instead.
 */
package org.ixvoro.slideshow.gif;

import org.ixvoro.slideshow.download.DownloadDialog;

class SelectionCallback implements DownloadDialog.DownloadListener {
    final GifLibraryFragment fragment;

    SelectionCallback(GifLibraryFragment gifLibraryFragment) {
        this.fragment = gifLibraryFragment;
    }

    @Override
    public void onDone(boolean autoCancel) {
        if (!autoCancel) {
            if (!(this.fragment.selectedSticker == null || this.fragment.fromHome)) {
                this.fragment.openSticker(this.fragment.selectedSticker);
            }
            this.fragment.selectedSticker = null;
            if (this.fragment.fromHome) {
                this.fragment.downloader.showCancelButton(0);
            }
        }
    }

    @Override
    public void cancel(boolean cancelled) {
        if (!(this.fragment.selectedSticker == null || this.fragment.fromHome)) {
            this.fragment.openSticker(this.fragment.selectedSticker);
        }
        this.fragment.selectedSticker = null;
        if (this.fragment.fromHome) {
            this.fragment.downloader.showCancelButton(0);
        }
    }
}
