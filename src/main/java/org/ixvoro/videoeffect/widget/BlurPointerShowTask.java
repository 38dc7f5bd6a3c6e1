/*
 * Runnable posted by ColorClickListener that shows the gallery pointer of the clicked bar,
 * skipping when the gallery is null.
 */
package org.ixvoro.videoeffect.widget;

class BlurPointerShowTask implements Runnable {

    final ColorClickListener owner;

    BlurPointerShowTask(ColorClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.colorGallery != null) {
            owner.owner.colorGallery.setGalleryPointerViewVisibility(true);
        }

    }
}
