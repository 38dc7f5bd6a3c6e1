/*
 * When both running and switchEnabled are set, plays the transition for an entry present at
 * curPlayIndex and falls back to playNextRes when there is none.
 */
package org.ixvoro.videoeditor.control;

import org.ixvoro.videoeditor.resouce.InputRes;

class TransitionOrNextRunnable implements Runnable {
    final PlayControl control;

    TransitionOrNextRunnable(PlayControl pc) {
        this.control = pc;
    }

    @Override
    public void run() {
        if (control.running && control.switchEnabled) {
            InputRes e = control.slideManager.getResAtIndex(control.curPlayIndex);
            // Only the entry's presence is checked here, not its transition.
            if (e != null) {
                control.playTransition();
            } else {
                control.playNextRes();
            }
        }
    }
}
