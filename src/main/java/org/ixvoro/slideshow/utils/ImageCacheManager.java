/*
 * Process-wide holder for a batch of bitmaps to be saved to files, with a single-thread executor
 * that runs the save away from the caller. Callers call init, pass the map, format and recycle
 * modes to setSaveParams, set a listener, then call saveAll. Results come back on the handler
 * created together with the instance. The save task reads the package-private fields directly when
 * it runs, so they must be set before saveAll.
 */
package org.ixvoro.slideshow.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ixvoro.slideshow.useless.IUtil;

public class ImageCacheManager implements IUtil
{
    public interface CacheSaveListener
    {
        public void onSaved(List<String> paths);
        
        public void onError(Exception e);
    }
    
    /**
     * Created by init; null before that and again after release.
     */
    private static ImageCacheManager instance;

    public static void release()
    {
        if(instance != null)
        {
            instance.releaseResources();
        }
        
        instance = null;
    }

    ImageCacheManager.CacheSaveListener listener;
    
    Bitmap.CompressFormat format;
    
    private Context context;

    private ExecutorService executor;

    /**
     * Bound to the looper of the thread that constructs the instance, so every save notice runs on
     * that thread. Constructing it on a thread without a looper throws.
     */
    final Handler handler = new Handler();
    
    Map<String, Bitmap> bitmaps;
    
    Map<String, String> recycleModes;
    
    @Override
    public void iua()
    {
    }
    
    @Override
    public void iub()
    {
    }
    
    @Override
    public void iuc()
    {
    }

    /**
     * Shuts the executor down, which still lets an already queued save run. It then clears the map
     * it was given, which empties the caller's map as well.
     */
    public void releaseResources()
    {
        if (executor != null)
        {
            executor.shutdown();
        }

        context = null;
        
        if( bitmaps != null)
        {
            bitmaps.clear();
        }
        
        bitmaps = null;
    }

    /**
     * An existing instance is reused. The context argument is not stored here; setSaveParams
     * supplies the context.
     */
    public static void init(Context context)
    {
        if (instance == null)
        {
            instance = new ImageCacheManager();
        }

        instance.startExecutor();
    }

    public static ImageCacheManager getInstance()
    {
        return instance;
    }

    /**
     * Restarting calls releaseResources, which drops the bitmap map, so setSaveParams must be
     * called again afterwards.
     */
    public void startExecutor()
    {
        if (executor != null)
        {
            releaseResources();
        }

        // One thread, so saves run one at a time in the order they were submitted.
        executor = Executors.newFixedThreadPool(1);
    }
    
    public void setSaveParams(Context context, 
                              Map<String, Bitmap> bitmaps, 
                              Bitmap.CompressFormat format,
                              Map<String, String> modes)
    {
        this.bitmaps = bitmaps;
        this.context = context;
        this.format = format;
        this.recycleModes = modes;
    }
    
    public void setListener(ImageCacheManager.CacheSaveListener listener)
    {
        this.listener = listener;
    }
    
    /**
     * Needs startExecutor to have run first. An executor that has been shut down rejects the task.
     */
    public void saveAll()
    {
        executor.submit(new CacheSaveTask(this));
    }
}
