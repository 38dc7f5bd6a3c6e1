/*
 * Produces the display bitmaps for a list of video images on a worker thread. The shared cache is
 * tried under getFilterPath, then under getDataPath, and only after both miss is the image
 * rendered. A plain bitmap is stored under its data key, then filtered when the image has a
 * filter, and the filtered copy is stored under the key from applyFilterSuffix. Images without a
 * usable bitmap are left out of the result list. When icons are requested, images without one get
 * a small square icon, and newly rendered bitmaps are saved to disk by a later step posted to the
 * handler.
 */
package org.ixvoro.slideshow.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixvoro.instafilter.FilterHelper;
import org.ixvoro.instafilter.resource.FilterConfig;
import org.ixvoro.slideshow.save.VideoParam;
import org.ixvoro.sys.filter.gpu.GPUFilterType;

class VideoImageLoadTask implements Runnable
{
    final VideoImageLoader loader;
    final BitmapManager cache;

    VideoImageLoadTask(VideoImageLoader videoImageLoader, BitmapManager cacheManager)
    {
        loader = videoImageLoader;
        cache = cacheManager;
    }

    @Override
    public void run()
    {
        if(loader.images == null || loader.images.size() <= 0)
        {
            loader.handler.post(new VideoNotifyEmpty(this));
        }
        
        List images = new ArrayList();
        
        try
        {
            if(loader.listener != null) 
            {
                loader.listener.onStart();
            }
            
            // This local map hides the cache field: it maps the data path of each bitmap rendered
            // in this run, for the disk save below. this.cache is the shared BitmapManager.
            Map cache = new HashMap();
            
            // Each rendered path is flagged "NoRecycle" for BitmapSaver, since the same bitmaps
            // are also returned in the images list.
            Map modes = new HashMap();
            
            // Ends as the data path of the last image rendered in this run. Its parent directory
            // becomes the save folder.
            String folder = null;
            
            for(VideoImageRes nextImg : loader.images)
            {
                Bitmap cacheBit = null;
                
                if(this.cache != null && !this.cache.isReleased())
                {
                    // A hit here takes the else branch below, which skips rendering, filtering and
                    // icon making.
                    cacheBit = this.cache.getBitmap(nextImg.getFilterPath());
                }
                
                if(cacheBit == null || cacheBit.isRecycled())
                {
                    if(this.cache != null && !this.cache.isReleased())
                    {
                        cacheBit = this.cache.getBitmap(nextImg.getDataPath());
                    }
                    
                    // Both cache lookups missed, so the image is rendered from its icon file or
                    // media file.
                    if(cacheBit == null || cacheBit.isRecycled())
                    {
                        Bitmap iconBitmap = null;
                        
                        System.currentTimeMillis();
                        
                        iconBitmap = loader.renderImage(nextImg);
                        
                        cacheBit = iconBitmap;
                        
                        System.currentTimeMillis();
                        
                        // Only newly rendered bitmaps go into the save map.
                        if(iconBitmap != null && !iconBitmap.isRecycled())
                        {
                            folder = nextImg.getDataPath();
                            
                            cache.put(folder, iconBitmap);
                            
                            modes.put(folder, "NoRecycle");
                        }
                    }
                    
                    if(cacheBit != null && !cacheBit.isRecycled())
                    {
                        if(this.cache != null && !this.cache.isReleased())
                        {
                            // Stored under the data key whether it came from the cache or was just
                            // rendered.
                            this.cache.putBitmap(nextImg.getDataPath(), cacheBit);
                        }
                        
                        FilterConfig filter = nextImg.getFilter();
                        
                        Bitmap filterBit = cacheBit;
                        
                        if(filter != null && filter.getFilterType() != GPUFilterType.NOFILTER)
                        {
                            System.currentTimeMillis();
                            
                            // If processing gives no usable bitmap, the unfiltered one is used
                            // instead.
                            filterBit = FilterHelper.processBitmap(loader.context, cacheBit, filter.getFilterType());
                            
                            if(filterBit == null || filterBit.isRecycled())
                            {
                                filterBit = cacheBit;
                            }
                            
                            System.currentTimeMillis();
                        }
                        
                        // Each image that gets this far adds exactly one bitmap, filtered or not.
                        images.add(filterBit);
                        
                        // Only when filtering produced a new bitmap is the suffix key stored; it
                        // stores filterBit, the filtered one.
                        if(filterBit != cacheBit)
                        {
                            if( this.cache != null && !this.cache.isReleased())
                            {
                                String cacheKey = nextImg.applyFilterSuffix();
                                
                                this.cache.putBitmap(cacheKey, filterBit);
                            }
                        }
                    }
                }
                else
                {
                    if(this.cache != null && !this.cache.isReleased())
                    {
                        // The hit is put back under the same key and used as is, with no filter
                        // applied again.
                        this.cache.putBitmap(nextImg.getFilterPath(), cacheBit);
                    }
                    
                    images.add(cacheBit);
                    
                    // filtered bitmap found in the cache, no icon is made for it
                    continue;
                }
                
                // Icons are made from the unfiltered bitmap, and only for images that lack one.
                if(loader.makeIcons && !nextImg.hasIcon() && cacheBit != null && !cacheBit.isRecycled())
                {
                    // The whole bitmap is stretched into the square, so the aspect ratio is not
                    // kept. Example: a 640x480 bitmap is squeezed sideways, not cropped.
                    Bitmap iconBit = Bitmap.createBitmap(VideoParam.ImageIconSize,
                                                         VideoParam.ImageIconSize,
                                                         Bitmap.Config.ARGB_4444);
                    
                    Canvas canvas = new Canvas(iconBit);
                    
                    canvas.drawBitmap(cacheBit, 
                                      new Rect(0, 0, cacheBit.getWidth(), cacheBit.getHeight()), 
                                      new Rect(0, 0, VideoParam.ImageIconSize, VideoParam.ImageIconSize), 
                                      null);
                    
                    nextImg.setIcon(iconBit);
                }
            }

            // The listener is notified before the disk save is queued.
            loader.handler.post(new VideoNotifyLoaded(this, images));
            
            // The save runs only when icons are requested and something was rendered in this run.
            if(loader.makeIcons && cache.size() > 0 && loader.images != null)
            {
                // Example: "dir/sub/a.png" gives "dir/sub", so every rendered bitmap is saved into
                // the folder of the last one.
                folder = folder.substring(0, folder.lastIndexOf(File.separator));
                
                // Posted to the same handler, so the save runs on the handler's thread after the
                // loaded notice.
                loader.handler.post(new VideoCacheSaveTask(this, folder, cache, modes));
            }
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
