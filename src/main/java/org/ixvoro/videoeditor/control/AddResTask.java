/*
 * Queued task that inserts one resource into the SlideManager list when the queue is drained, then
 * calls the optional callback.
 */
package org.ixvoro.videoeditor.control;

import org.ixvoro.videoeditor.resouce.InputRes;

class AddResTask implements Runnable {
    final SlideManager manager;
    final InputRes res;
    final int index;
    final SlideManager.DoneCallback callback;

    AddResTask(SlideManager manager, InputRes res, int index, SlideManager.DoneCallback callback) {
        this.manager = manager;
        this.res = res;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A resource already in the list is skipped, but the callback still fires; index -1 or any
        // index past the end appends it.
        if (!manager.resList.contains(res)) {
            if (index >= 0 && index < manager.resList.size()) {
                manager.resList.add(index, res);
            } else {
                manager.resList.add(res);
            }
        }

        if (callback != null) {
            callback.onDone();
        }
    }
}
