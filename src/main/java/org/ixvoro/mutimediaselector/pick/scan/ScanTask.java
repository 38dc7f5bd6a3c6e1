/*
 * Runs the manager's scanner on the executor thread, then posts the result, possibly null, to the
 * manager's handler.
 */
package org.ixvoro.mutimediaselector.pick.scan;

class ScanTask implements Runnable {

    final MediaManager manager;


    ScanTask(MediaManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        MediaGroups result = manager.scanner.scan(manager.context);
        manager.handler.post(new ManagerResultNotifier(this, result));
    }
}
