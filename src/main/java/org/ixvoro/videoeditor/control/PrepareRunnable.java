/*
 * Calls prepare() on the PlayControl passed to its constructor, with no state checks.
 */
package org.ixvoro.videoeditor.control;

class PrepareRunnable implements Runnable {

    final PlayControl control;

    PrepareRunnable(PlayControl pc) {
        this.control = pc;
    }

    @Override
    public void run() {
        control.prepare();
    }
}
