/*
 * Delivers the list of written file paths to the cache manager's listener once it runs on the
 * handler's thread.
 */
package org.ixvoro.slideshow.utils;

import java.util.List;

class CacheSaveNotifyPaths implements Runnable
{
    final CacheSaveTask task;
    final List paths;

    CacheSaveNotifyPaths(CacheSaveTask cacheSaveTask, List paths2)
    {
        paths = paths2;
        task = cacheSaveTask;
    }

    @Override
    public void run()
    {
        task.manager.listener.onSaved(paths);
    }
}
