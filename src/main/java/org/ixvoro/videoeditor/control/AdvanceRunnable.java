/*
 * When run, plays the index after curPlayIndex, but only while playback is running and cutEnabled
 * is set.
 */
package org.ixvoro.videoeditor.control;

class AdvanceRunnable implements Runnable {
    final PlayControl control;

    AdvanceRunnable(PlayControl playControl) {
        control = playControl;
    }

    public void run() {
        if (control.running && control.cutEnabled) {
            control.playIndex(control.curPlayIndex + 1, -1);
        }
    }
}
