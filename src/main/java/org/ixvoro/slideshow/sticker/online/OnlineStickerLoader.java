/*
 * Shared image loader for online stickers. display and displayFromCache queue tasks on a
 * five-thread pool. Those tasks read the shared LruCache and post view updates to the handler, so
 * views are touched only on the handler's thread.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ixvoro.slideshow.useless.sticker.IStickerOnline;

public class OnlineStickerLoader implements IStickerOnline {
    private static OnlineStickerLoader instance;

    androidx.collection.LruCache<String, Bitmap> memoryCache;
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Bound to the looper of the thread that constructs the loader, which must have one; posted
     * tasks run on that thread.
     */
    final Handler handler = new Handler();

    public OnlineStickerLoader(){
        // An eighth of the VM's maximum heap in bytes, e.g. a 256 MB heap gives 33554432.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
        memoryCache = new BitmapCache(this, maxMemory);
    }

    /**
     * Creates the single shared instance on first use; synchronized so that concurrent first calls
     * cannot create two.
     */
    public static synchronized OnlineStickerLoader getInstance()
    {
        if(null == instance)
            instance = new OnlineStickerLoader();
        return instance;
    }

    public void displayFromCache(Context context, String url, ImageView imageView, int screenWidth){
        executor.submit(new CacheLookupTask(this, url, context, screenWidth, imageView));
    }

    public void display(Context context, String url, ImageView imageView, int screenWidth){
        executor.submit(new CachedImageTask(this, url, context, screenWidth, imageView));
    }

    @Override
    public void isa() {}

    @Override
    public void isb() {}

    @Override
    public void isc() {}

    @Override
    public void isoa() {}

    @Override
    public void isob() {}

    @Override
    public void isoc() {}
}
