/*
 * Advances to the next resource only when the slide manager returns entries at both curPlayIndex
 * and curPlayIndex + 1 and they are different objects.
 */
package org.ixvoro.videoeditor.control;

import org.ixvoro.videoeditor.resouce.InputRes;

class SwitchOnChangeRunnable implements Runnable {
    final PlayControl control;

    SwitchOnChangeRunnable(PlayControl pc) {
        this.control = pc;
    }

    @Override
    public void run() {
        InputRes current = control.slideManager.getResAtIndex(control.curPlayIndex);
        InputRes next = control.slideManager.getResAtIndex(control.curPlayIndex + 1);
        // Comparison is by reference, so the same InputRes at both indices does not trigger
        // playNextRes.
        if (current != null && next != null && current != next) {
            control.playNextRes();
        }
    }
}
