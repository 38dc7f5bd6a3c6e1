/*
 * Calls refresh() on the PlayControl given at construction, without checking any playback state.
 */
package org.ixvoro.videoeditor.control;

class RefreshRunnable implements Runnable {
    final PlayControl control;

    RefreshRunnable(PlayControl pc) {
        this.control = pc;
    }

    @Override
    public void run() {
        control.refresh();
    }
}
