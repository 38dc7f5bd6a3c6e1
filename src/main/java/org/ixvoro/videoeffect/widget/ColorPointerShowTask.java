/*
 * Runnable posted by GalleryChangeListener that shows the owning BlurColorBar's gallery pointer.
 */
package org.ixvoro.videoeffect.widget;

class ColorPointerShowTask implements Runnable {

    final GalleryChangeListener owner;

    ColorPointerShowTask(GalleryChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.setGalleryPointerViewVisibility(true);
    }
}
