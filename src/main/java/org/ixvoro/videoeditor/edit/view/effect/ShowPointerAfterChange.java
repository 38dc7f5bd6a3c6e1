/*
 * Runs after GalleryListener accepts a color and shows the layout's gallery pointer; the layout
 * method skips a null gallery.
 */
package org.ixvoro.videoeditor.edit.view.effect;

class ShowPointerAfterChange implements Runnable {
    final GalleryListener owner;
    ShowPointerAfterChange(GalleryListener galleryListener) {
        this.owner = galleryListener;
    }

    @Override
    public void run() {
        owner.owner.setGalleryPointerViewVisibility(true);
    }
}
