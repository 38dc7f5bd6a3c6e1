/*
 * Runnable posted by SeekBarListener that hides the owning BlurColorBar's gallery pointer,
 * skipping when the gallery is null.
 */
package org.ixvoro.videoeffect.widget;

class SeekPointerHideTask implements Runnable {

    final SeekBarListener owner;

    SeekPointerHideTask(SeekBarListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.colorGallery != null) {
            owner.owner.colorGallery.setGalleryPointerViewVisibility(false);
        }
    }
}
