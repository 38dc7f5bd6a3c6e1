/*
 * Loads one resource's bitmap on a worker thread, first from the shared bitmap cache and otherwise
 * by decoding it from assets or from a downloaded file. The cache key is the asset path for asset
 * resources and the file path for online ones, and the bitmap is stored back under that same key.
 * The result, possibly null, is posted to the loader's handler. Any exception instead calls
 * onFailed directly on the worker thread.
 */
package org.ixvoro.slideshow.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import org.ixvoro.slideshow.trans.TransRes;

class SingleImageLoadTask implements Runnable
{
    final TransImageLoader loader;
    final BitmapManager cache;

    SingleImageLoadTask(TransImageLoader transImageLoader, BitmapManager cacheManager)
    {
        loader = transImageLoader;
        cache = cacheManager;
    }

    @Override
    public void run()
    {
        Bitmap bitmap = null;
        
        try
        {
            if(loader.listener != null || loader.res == null) 
            {
                // onStart runs on this worker thread, not through the handler.
                loader.listener.onStart();
            }

            long begin = System.currentTimeMillis();
            // A released cache is bypassed for both the lookup and the store.
            if(cache != null && !cache.isReleased())
            {
                if(loader.res.getSaveType() == TransRes.ResSaveType.ASSETS)
                {
                    bitmap = cache.getBitmap(loader.res.getPath());
                }
                else if(loader.res.getSaveType() == TransRes.ResSaveType.ONLINE)
                {
                    if(loader.res.isDownloaded())
                    {
                        bitmap = cache.getBitmap(loader.res.getFilePath());
                    }
                }
            }
            
            // Falls back to decoding when the cache missed or returned a recycled bitmap.
            if(bitmap == null || bitmap.isRecycled())
            {
                if(loader.res.getSaveType() == TransRes.ResSaveType.ASSETS)
                {
                    // A missing asset makes open throw, which leads to onFailed. Undecodable data
                    // gives a null bitmap instead.
                    bitmap = BitmapFactory.decodeStream(loader.context.getAssets().open(loader.res.getPath()));
                }
                else if(loader.res.getSaveType() == TransRes.ResSaveType.ONLINE)
                {
                    // An online resource that is not yet downloaded has no local file, so the
                    // bitmap stays null and null is reported as loaded.
                    if(loader.res.isDownloaded())
                    {
                        bitmap = BitmapFactory.decodeFile(loader.res.getFilePath());
                    }
                }
            }
            // The logged time covers both the cache lookup and any decode.
            long end = System.currentTimeMillis();
            Log.i("SlideShow", "getImage coast:"+(end - begin));
            // A bitmap that came from the cache is put back under its own key, as is a freshly
            // decoded one.
            if(cache != null && !cache.isReleased())
            {
                if(bitmap != null && !bitmap.isRecycled())
                {
                    if(loader.res.getSaveType() == TransRes.ResSaveType.ASSETS)
                    {
                        cache.putBitmap(loader.res.getPath(), bitmap);
                    }
                    else if(loader.res.getSaveType() == TransRes.ResSaveType.ONLINE)
                    {
                        if(loader.res.isDownloaded())
                        {
                            cache.putBitmap(loader.res.getFilePath(), bitmap);
                        }
                    }
                }
            }
            
            // Null is posted as well, so listeners must handle a null bitmap.
            loader.handler.post(new SingleImageNotify(this, bitmap));
        }
        catch (Exception e)
        {
            if(loader.listener != null)
            {
                loader.listener.onFailed();
            }
        }
    }
}
