/*
 * Posted after a stop, this seeks playback back to 0 and logs any failure instead of propagating
 * it.
 */
package org.ixvoro.videoeditor.control;

class ResetCallbackRunnable implements Runnable {
    final StopPlayRunnable holder;

    ResetCallbackRunnable(StopPlayRunnable stopPlayRunnable) {
        holder = stopPlayRunnable;
    }

    public void run() {
        try {
            holder.control.seekTo(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
