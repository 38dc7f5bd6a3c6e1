package org.ixvoro.sys.text.edit;

/**
 * Sets {@link TextFixedView} view invalid to make it update its
 * contents.
 */
class InvalidateRunnable implements Runnable {

    final CursorBlinkTask task;

    InvalidateRunnable(final CursorBlinkTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Runs on the view's handler thread, because the timer thread that queues it must not
        // touch the view directly.
        task.cursor.view.invalidate();
    }
}
