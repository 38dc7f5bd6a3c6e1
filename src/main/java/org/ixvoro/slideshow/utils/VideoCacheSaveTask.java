/*
 * Writes a map of rendered video images into a folder as PNG through BitmapSaver, using the
 * application context of the loader that produced them. The flags map is passed through unchanged.
 * VideoImageLoadTask fills it with "NoRecycle" and posts this task to the loader's handler, so it
 * runs on that thread. Any failure is only printed, and nothing is reported back.
 */
package org.ixvoro.slideshow.utils;

import android.graphics.Bitmap;

import java.util.Map;

class VideoCacheSaveTask implements Runnable
{
    final VideoImageLoadTask task;
    final String folder;
    final Map bitmaps;
    final Map flags;

    VideoCacheSaveTask(VideoImageLoadTask videoImageLoadTask, String cacheFolder, Map cache, Map modes)
    {
        task = videoImageLoadTask;
        folder = cacheFolder;
        bitmaps = cache;
        flags = modes;
    }

    @Override
    public void run()
    {
        try
        {
            BitmapSaver.saveBitmaps(task.loader.context.getApplicationContext(),
                                    folder,
                                    bitmaps,
                                    Bitmap.CompressFormat.PNG,
                                    null,
                                    flags);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
