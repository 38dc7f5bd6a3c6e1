/*
 * Runnable posted by BlurClickListener that hides the gallery pointer of the clicked bar, skipping
 * when the gallery is null.
 */
package org.ixvoro.videoeffect.widget;

class BlurPointerHideTask implements Runnable {

    final BlurClickListener owner;

    BlurPointerHideTask(BlurClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.colorGallery != null) {
            owner.owner.colorGallery.setGalleryPointerViewVisibility(false);
        }

    }
}
