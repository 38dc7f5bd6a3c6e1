/*
 * Queued task from SlideManager.moveRes that moves one resource from fromIndex to toIndex in the
 * shared list when the queue is drained, then notifies the optional callback.
 */
package org.ixvoro.videoeditor.control;

import org.ixvoro.videoeditor.resouce.InputRes;

class MoveResTask implements Runnable {
    final SlideManager manager;
    final SlideManager.DoneCallback callback;
    final int fromIndex;
    final int toIndex;

    MoveResTask(SlideManager manager, SlideManager.DoneCallback callback, int fromIndex, int toIndex) {
        this.manager = manager;
        this.callback = callback;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }

    @Override
    public void run() {
        // The callback fires on every exit, so waiters are always released. A missing list or an
        // out-of-range index leaves the list unchanged.
        if (manager.resList == null) {
            if (callback != null) {
                callback.onDone();
            }
            return;
        }

        int size = manager.resList.size();
        if (fromIndex < 0 || fromIndex >= size || toIndex < 0 || toIndex >= size) {
            if (callback != null) {
                callback.onDone();
            }
            return;
        }

        // A move to the next slot removes the later element and puts it in front of the earlier
        // one, e.g. from 2 to 3 swaps items 2 and 3.
        if (toIndex - fromIndex == 1) {
            if (toIndex < manager.resList.size() && fromIndex >= 0) {
                InputRes res = manager.resList.remove(toIndex);
                manager.resList.add(fromIndex, res);
            }
        } else if (fromIndex - toIndex == 1) {
            if (fromIndex < manager.resList.size() && toIndex >= 0) {
                InputRes res = manager.resList.remove(fromIndex);
                manager.resList.add(toIndex, res);
            }
        } else {
            // Farther moves remove first and then insert into a list one shorter, so a target
            // equal to the new size appends. Example: size 5, from 1 to 4 removes index 1, leaving
            // size 4, so the item is appended and ends at index 4.
            InputRes res = null;
            if (fromIndex > toIndex) {
                if (fromIndex >= 0 && fromIndex < manager.resList.size()) {
                    res = manager.resList.remove(fromIndex);
                }

                if (res != null) {
                    if (toIndex >= 0 && toIndex < manager.resList.size()) {
                        manager.resList.add(toIndex, res);
                    } else if (toIndex >= 0) {
                        manager.resList.add(res);
                    } else {
                        manager.resList.add(0, res);
                    }
                }
            } else {
                if (fromIndex >= 0 && fromIndex < manager.resList.size()) {
                    res = manager.resList.remove(fromIndex);
                }

                if (res != null) {
                    if (toIndex >= 0 && toIndex < manager.resList.size()) {
                        manager.resList.add(toIndex, res);
                    } else if (toIndex < 0) {
                        manager.resList.add(0, res);
                    } else {
                        manager.resList.add(res);
                    }
                }
            }
        }

        if (callback != null) {
            callback.onDone();
        }
    }
}
