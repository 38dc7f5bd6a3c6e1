/*
 * When run, calls delayPlay(2000) on the play control.
 */
package org.ixvoro.videoeditor.control;

class DelayedPlayRunnable implements Runnable {
    final PlayControl control;

    DelayedPlayRunnable(PlayControl playControl) {
        control = playControl;
    }

    public void run() {
        control.delayPlay(2000);
    }
}
