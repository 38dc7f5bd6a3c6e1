/*
 * Executor job from MediaLoader.load: it scans, then posts the result to the loader's handler
 * thread.
 */
package org.ixvoro.mutiplevideoselector.pick.loader;

class LoadTask implements Runnable {
    final MediaLoader manager;


    LoadTask(MediaLoader manager) {
        this.manager = manager;
    }

    //scan
    @Override
    public void run() {
        MediaCollection result = manager.scanner.scan(manager.context);
        manager.handler.post(new PostResultFromTask(this, result));
    }
}
