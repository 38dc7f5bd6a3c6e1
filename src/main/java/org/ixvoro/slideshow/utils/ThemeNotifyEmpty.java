/*
 * Tells the listener, on the handler thread, that nothing was loaded: the image list is null and
 * the loader's own theme list, possibly null, is passed back.
 */
package org.ixvoro.slideshow.utils;

class ThemeNotifyEmpty implements Runnable
{
    final ThemeImageLoadTask task;

    ThemeNotifyEmpty(ThemeImageLoadTask imageLoadTask)
    {
        task = imageLoadTask;
    }

    @Override
    public void run()
    {
        if(task.loader.listener != null)
        {
            task.loader.listener.onLoaded(null, task.loader.themes);
        }
    }
}
