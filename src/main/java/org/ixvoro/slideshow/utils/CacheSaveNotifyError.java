/*
 * Carries the exception caught while saving and hands it to the cache manager's listener on the
 * handler's thread.
 */
package org.ixvoro.slideshow.utils;

class CacheSaveNotifyError implements Runnable
{
    final CacheSaveTask task;
    final Exception error;

    CacheSaveNotifyError(CacheSaveTask cacheSaveTask, Exception e)
    {
        task = cacheSaveTask;
        error = e;
    }

    @Override
    public void run()
    {
        task.manager.listener.onError(error);
    }
}
