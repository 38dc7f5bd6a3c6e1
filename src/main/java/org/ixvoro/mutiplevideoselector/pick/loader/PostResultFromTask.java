/*
 * Runs on MediaLoader's handler thread and passes the scan result, which may be null, to the
 * loader's current listener, doing nothing if none is set.
 */
package org.ixvoro.mutiplevideoselector.pick.loader;

class PostResultFromTask implements Runnable {
    final LoadTask task;
    final MediaCollection result;

    PostResultFromTask(LoadTask task, MediaCollection result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        ScanListener listener = task.manager.listener;
        if (listener != null) {
            listener.onLoaded(result);
        }
    }
}
