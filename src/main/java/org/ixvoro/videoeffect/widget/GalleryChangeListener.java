/*
 * Gallery callback for BlurColorBar: stores each picked color, reports it unless it is the first
 * change after setup, then posts a task showing the pointer.
 */
package org.ixvoro.videoeffect.widget;

import org.ixvoro.sys.callback.listeners.IntCallback;

class GalleryChangeListener implements IntCallback {

    final BlurColorBar owner;

    GalleryChangeListener(BlurColorBar owner) {
        this.owner = owner;
    }


    @Override
    public void accept(int value) {
        owner.color = value;
        if (owner.listener != null) {
            // the first change after setup is skipped
            if (owner.skipNextChange) {
                owner.skipNextChange = false;
                return;
            }

            owner.listener.onColorChanged(value);
        }
        owner.handler.post(new ColorPointerShowTask(this));
    }
}
