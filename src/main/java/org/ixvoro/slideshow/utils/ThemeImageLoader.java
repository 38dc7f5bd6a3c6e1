/*
 * Holds the settings for loading a theme's layer bitmaps and starts ThemeImageLoadTask on the
 * shared task executor. The task reads the package-private fields directly. Results reach the
 * listener through a handler bound to the thread that built the loader. Set the listener before
 * startLoading, because the task reads it as it runs.
 */
package org.ixvoro.slideshow.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.util.List;

import org.ixvoro.slideshow.homeflow.TaskExecutors;
import org.ixvoro.slideshow.theme.LayerSource;
import org.ixvoro.slideshow.useless.IUtil;

public class ThemeImageLoader implements IUtil
{
    public interface ThemeLoadListener
    {
        public void onStart();
        public void onLoaded(List<Bitmap> images, List<LayerSource> themes);
        public void onFailed();
    }

    ThemeLoadListener listener;
    Context context;
    List<LayerSource> themes;
    /**
     * When false, the task gets a null cache and always decodes.
     */
    private boolean useCache = false;
    /**
     * True means layer paths are asset names. False means they are file names under saveFolder,
     * which must then be non-null or the task reports empty.
     */
    boolean isAssets = true;
    String saveFolder = null;
    String resourcePrefix = null;
    final Handler handler = new Handler();

    /**
     * useCache is unboxed, so passing null throws NullPointerException.
     */
    public ThemeImageLoader(Context context, List<LayerSource> themes, Boolean useCache, String prefix, boolean isAsset, String saveFolder)
    {
        this.context = context;
        this.themes = themes;
        this.useCache = useCache;
        this.resourcePrefix = prefix;
        this.isAssets = isAsset;
        this.saveFolder = saveFolder;
    }
    
    public void setListener(ThemeLoadListener listener)
    {
        this.listener = listener;
    }

    public void startLoading()
    {
        BitmapManager cacheManager = null;
        if(useCache)
        {
            cacheManager = BitmapManager.getInstance();
        }
        
        TaskExecutors.getExecutor().execute(new ThemeImageLoadTask(this, cacheManager));
    }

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
    
}
