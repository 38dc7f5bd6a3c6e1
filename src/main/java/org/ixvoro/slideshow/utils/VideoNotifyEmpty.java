/*
 * Reports on the handler thread that no bitmaps were produced: the listener gets a null bitmap
 * list and the loader's image list, which may be null or empty.
 */
package org.ixvoro.slideshow.utils;

class VideoNotifyEmpty implements Runnable
{
    final VideoImageLoadTask task;

    VideoNotifyEmpty(VideoImageLoadTask videoImageLoadTask)
    {
        task = videoImageLoadTask;
    }

    @Override
    public void run()
    {
        if(task.loader.listener != null)
        {
            task.loader.listener.onLoaded(null, task.loader.images);
        }
    }
}
