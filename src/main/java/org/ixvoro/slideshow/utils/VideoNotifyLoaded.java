/*
 * Gives the listener, on the handler thread, the produced bitmaps together with the loader's full
 * image list. Dropped images make the two lists differ in length, so they are not paired by index.
 */
package org.ixvoro.slideshow.utils;

import java.util.List;

class VideoNotifyLoaded implements Runnable
{
    final VideoImageLoadTask task;
    final List bitmaps;

    VideoNotifyLoaded(VideoImageLoadTask videoImageLoadTask, List images2)
    {
        task = videoImageLoadTask;
        bitmaps = images2;
    }

    @Override
    public void run()
    {
        if(task.loader.listener != null)
        {
            task.loader.listener.onLoaded(bitmaps, task.loader.images);
        }
    }
}
