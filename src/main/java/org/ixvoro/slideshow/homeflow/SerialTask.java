/*
 * Wraps one queued task so that, whether it returns or throws, the finally block asks the owning
 * SerialExecutor to start the next queued task.
 */
package org.ixvoro.slideshow.homeflow;

class SerialTask implements Runnable {

    final FileCache.SerialExecutor serialExecutor;
    final Runnable task;

    SerialTask(FileCache.SerialExecutor serialExecutor, Runnable task) {
        this.serialExecutor = serialExecutor;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            serialExecutor.scheduleNext();
        }
    }
}
