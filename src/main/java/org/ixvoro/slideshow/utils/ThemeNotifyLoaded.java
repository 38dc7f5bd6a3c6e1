/*
 * Hands the loaded bitmaps and their layer sources, paired by index, to the theme listener on the
 * handler thread. Nothing happens if no listener is set.
 */
package org.ixvoro.slideshow.utils;

import java.util.List;

class ThemeNotifyLoaded implements Runnable
{
    final ThemeImageLoadTask task;
    final List bitmaps;
    final List themes;

    ThemeNotifyLoaded(ThemeImageLoadTask imageLoadTask, List images2, List themes2)
    {
        task = imageLoadTask;
        bitmaps = images2;
        themes = themes2;
    }

    @Override
    public void run()
    {
        if(task.loader.listener != null)
        {
            task.loader.listener.onLoaded(bitmaps, themes);
        }
    }
}
