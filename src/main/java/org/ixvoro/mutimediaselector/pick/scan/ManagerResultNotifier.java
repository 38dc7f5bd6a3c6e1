/*
 * Delivers a ScanTask result on the MediaManager handler thread; the manager's listener is read at
 * delivery time and a null one is skipped.
 */
package org.ixvoro.mutimediaselector.pick.scan;

class ManagerResultNotifier implements Runnable {

    final ScanTask scanTask;

    final MediaGroups result;

    ManagerResultNotifier(ScanTask scanTask, MediaGroups result) {
        this.scanTask = scanTask;
        this.result = result;
    }

    @Override
    public void run() {
        final MediaLoadListener l = scanTask.manager.listener;
        if (l != null) {
            l.onLoaded(result);
        }
    }
}
