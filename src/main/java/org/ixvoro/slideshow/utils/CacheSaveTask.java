/*
 * Writes each non-null, non-recycled bitmap in the cache manager's map to the file named by its
 * key, on the manager's single worker thread. Each bitmap is compressed in memory at quality 100
 * in the manager's format, then written in one call. Bitmaps whose recycle mode is "Recycle", in
 * any letter case, are recycled after they are saved. Results go back through the manager's
 * handler as one of three notices: empty, the saved paths, or the first exception, which stops the
 * loop.
 */
package org.ixvoro.slideshow.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class CacheSaveTask implements Runnable
{
    final ImageCacheManager manager;

    CacheSaveTask(ImageCacheManager cacheManager)
    {
        manager = cacheManager;
    }

    @Override
    public void run()
    {
        // No map means nothing to save. releaseResources nulls the map, so a release before this
        // task runs also ends here. The listener still hears back, with a null list.
        if(manager.bitmaps == null)
        {
            if(manager.listener != null)
            {
                manager.handler.post(new CacheSaveNotifyEmpty(this));
            }
            return;
        }
        
        FileOutputStream fos = null;
        
        try
        {
            Iterator<String> nextPath = manager.bitmaps.keySet().iterator();
            
            // Collects only the paths whose files were written. Skipped bitmaps are left out, so
            // this list can be shorter than the map.
            List savedPaths = new ArrayList();
            
            while(nextPath.hasNext())
            {
                String outPath = nextPath.next().toString();
                
                Bitmap source = manager.bitmaps.get(outPath);
                
                // Null or already recycled entries are skipped without any notice.
                if(source != null && !source.isRecycled())
                {
                    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                    
                    // For lossless formats such as PNG, compress ignores the quality value.
                    source.compress(manager.format, 100, byteStream);
                    
                    byte[] data = byteStream.toByteArray();
                    
                    int size = data.length;
                    
                    // The map key itself is the output file path, and an existing file there is
                    // overwritten.
                    fos = new FileOutputStream(outPath);
                    
                    fos.write(data, 0, size);

                    fos.close();
                    
                    byteStream.close();;
                    
                    savedPaths.add(outPath);
                    
                    // Recycling happens only after the file is written. A missing mode, or any
                    // text other than "Recycle", keeps the bitmap alive.
                    if(manager.recycleModes != null)
                    {
                        String mode = manager.recycleModes.get(outPath);
                        if(mode != null)
                        {
                            if("Recycle".equalsIgnoreCase(mode))
                            {
                                if(!source.isRecycled())
                                {
                                    source.recycle();
                                }
                            }
                        }
                    }
                }
            }
            
            // With no listener set, no notice is posted at all.
            if(manager.listener != null)
            {
                manager.handler.post(new CacheSaveNotifyPaths(this, savedPaths));
            }
        }
        catch (Exception e)
        {
            // Closes the last stream opened, which is still open if the write failed. Close errors
            // are ignored so that the error notice is still posted.
            if(fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e1)
                {
                }
            }
            
            if(manager.listener != null)
            {
                manager.handler.post(new CacheSaveNotifyError(this, e));
            }
        }
    }
}
