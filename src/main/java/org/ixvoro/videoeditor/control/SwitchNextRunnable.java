/*
 * Switches to the next resource when run, but does nothing once playback has stopped running.
 */
package org.ixvoro.videoeditor.control;

class SwitchNextRunnable implements Runnable {
    final PlayControl control;

    SwitchNextRunnable(PlayControl playControl) {
        control = playControl;
    }

    public void run() {
        if (control.running) {
            control.switchToNext();
        }
    }
}
