/*
 * Delivers a MediaLoader scan result, possibly null, on the loader's handler thread, reading the
 * listener only when it runs and skipping a null one.
 */
package org.ixvoro.mutimediaselector.pick.scan;

class ListenerNotifier implements Runnable {

    final MediaLoader loader;
    final MediaGroups result;

    ListenerNotifier(MediaLoader loader, MediaGroups result) {
        this.loader = loader;
        this.result = result;
    }

    @Override
    public void run() {
        final MediaLoadListener l = loader.listener;
        if (l != null) {
            l.onLoaded(result);
        }
    }
}
