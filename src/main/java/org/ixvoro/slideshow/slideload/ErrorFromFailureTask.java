/*
 * Main-thread Runnable that reports error() for a failed download when no local file exists to
 * fall back on.
 */
package org.ixvoro.slideshow.slideload;

class ErrorFromFailureTask implements Runnable {
    final FetchFailureListener listener;

    ErrorFromFailureTask(FetchFailureListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The callback comes from the listener instead of being copied into this task.
        if (listener.callback != null) {
            listener.callback.error();
        }
    }
}
