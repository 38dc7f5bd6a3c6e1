/*
 * Posted to the cache manager's handler when there is no bitmap map to save, and reports a null
 * path list to the listener.
 */
package org.ixvoro.slideshow.utils;

class CacheSaveNotifyEmpty implements Runnable
{
    final CacheSaveTask task;

    CacheSaveNotifyEmpty(CacheSaveTask cacheSaveTask)
    {
        task = cacheSaveTask;
    }

    @Override
    public void run()
    {
        task.manager.listener.onSaved(null);
    }
}
