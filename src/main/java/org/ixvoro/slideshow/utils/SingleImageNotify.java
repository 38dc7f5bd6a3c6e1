/*
 * Runs on the loader's handler thread and passes the loaded bitmap, which may be null, together
 * with the loader's resource to the listener if one is set.
 */
package org.ixvoro.slideshow.utils;

import android.graphics.Bitmap;

class SingleImageNotify implements Runnable
{
    final SingleImageLoadTask task;
    final Bitmap bitmap;

    SingleImageNotify(SingleImageLoadTask singleImageLoadTask, Bitmap bits)
    {
        this.task = singleImageLoadTask;
        this.bitmap = bits;
    }

    @Override
    public void run()
    {
        if(task.loader.listener != null)
        {
            task.loader.listener.onLoaded(bitmap, task.loader.res);
        }
    }
}
