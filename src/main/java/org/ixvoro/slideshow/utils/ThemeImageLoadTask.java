/*
 * Builds the bitmap list for a theme's layers on a worker thread. Each layer's path is its asset
 * path, the save folder joined to its file path, or the resource prefix joined to its web name.
 * The shared cache is tried first, then the image is decoded. Layers with no usable bitmap are
 * dropped, and the two posted lists stay paired by index. On an unexpected error, every bitmap
 * gathered so far is recycled and onFailed is called on the worker thread.
 */
package org.ixvoro.slideshow.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.theme.LayerSource;

class ThemeImageLoadTask implements Runnable
{
    final ThemeImageLoader loader;
    final BitmapManager cache;

    ThemeImageLoadTask(ThemeImageLoader themeImageLoader, BitmapManager cacheManager)
    {
        loader = themeImageLoader;
        cache = cacheManager;
    }

    @Override
    public void run()
    {
        // An empty list, or file storage without a folder, posts the empty notice and stops there.
        if(loader.themes == null || loader.themes.size() <= 0 || (!loader.isAssets && loader.saveFolder == null))
        {
            loader.handler.post(new ThemeNotifyEmpty(this));
            return;
        }
        
        List images = new ArrayList();
        List themes = new ArrayList();
        
        try
        {
            // onStart runs on this worker thread, not through the handler.
            if(loader.listener != null) 
            {
                loader.listener.onStart();
            }

            for(LayerSource nextImg : loader.themes)
            {
                Bitmap bitmap = null;
                String path = null;
                // type 0: image file, type 1: web resource
                if(nextImg.type == 0)
                {
                    if(loader.isAssets)
                    {
                        path = nextImg.path;
                        
                    }
                    else
                    {
                        // Example: folder "themes" and path "bg.png" give "themes/bg.png" with
                        // Android's "/" separator.
                        path = loader.saveFolder + File.separator + nextImg.path;
                    }
                }
                else if(nextImg.type == 1)
                {
                    // Web layers are only looked up in the cache under this key. Nothing below
                    // decodes them, so a cache miss drops the layer.
                    path = loader.resourcePrefix + nextImg.webName;
                }
                
                // The path stays null for any other type, which skips the cache lookup.
                if(path != null)
                {
                    if(cache != null && !cache.isReleased())
                    {
                        bitmap = cache.getBitmap(path);
                    }
                }
                
                if(bitmap == null || bitmap.isRecycled())
                {
                    if(nextImg.type == 0)
                    {
                        // Decode errors are caught per layer, so the other layers still load and
                        // only this one is dropped.
                        try
                        {
                            if(loader.isAssets)
                            {
                                bitmap = BitmapFactory.decodeStream(loader.context.getAssets().open(path));
                            }
                            else
                            {
                                bitmap = BitmapFactory.decodeFile(path);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else if(nextImg.type == 1)
                    {
                        
                    }
                }
                
                // Only usable bitmaps are kept, and the bitmap and its layer are added together. A
                // cache hit is put back under the same key.
                if(bitmap != null && !bitmap.isRecycled())
                {
                    if(cache != null && !cache.isReleased())
                    {
                        cache.putBitmap(path, bitmap);
                    }
                    images.add(bitmap);
                    themes.add(nextImg);
                }
            }
            
            // Posted even if every layer was dropped, which gives two empty lists rather than the
            // empty notice.
            loader.handler.post(new ThemeNotifyLoaded(this, images, themes));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
            for(Object bitObj : images)
            {
                Bitmap bitmap = (Bitmap) bitObj;
                
                if(bitmap != null && !bitmap.isRecycled())
                {
                    bitmap.recycle();
                }
            }
            if(loader.listener != null)
            {
                loader.listener.onFailed();
            }
        }
    }
}
