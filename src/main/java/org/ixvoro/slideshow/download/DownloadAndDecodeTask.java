/*
 * Fetches an image URL into a new uniquely named file in the loader's cache directory. It then
 * records that file under the lookup key, decodes it at half size and posts the bitmap back
 * through the main handler.
 */
package org.ixvoro.slideshow.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.UUID;

import org.ixvoro.sys.marker.CacheStore;

class DownloadAndDecodeTask implements Runnable {

    final AsyncImageLoader loader;
    final String url;
    final Context context;
    final String localPath;
    final AsyncImageLoader.BitmapLoadCallback callback;

    DownloadAndDecodeTask(AsyncImageLoader loader, String url, Context context,
                          String localPath, AsyncImageLoader.BitmapLoadCallback callback) {
        this.loader = loader;
        this.url = url;
        this.context = context;
        this.localPath = localPath;
        this.callback = callback;
    }

    public void run() {
        // A random UUID name keeps concurrent downloads from writing into the same file.
        String cacheFile = UUID.randomUUID().toString();
        String cacheDir = AsyncImageLoader.getCacheDir();
        cacheFile = cacheDir + "/" + cacheFile;
        // The path is recorded only after downloadTo returns, so a failed download leaves no entry
        // and the next request for that URL downloads again.
        try {
            // download
            loader.downloadTo(url, cacheFile);
            // save
            CacheStore.putValue(context, AsyncImageLoader.TAG, localPath, cacheFile);
            // decode
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            options.inPurgeable = true;
            options.inInputShareable = true;
            Bitmap bitmap = BitmapFactory.decodeFile(cacheFile,
                    options);
            loader.mainHandler.post(new DeliverDownloadedBitmap(this, bitmap));
        } catch (Exception e) {
            // Failures are reported directly on the worker thread, not through the main handler.
            if (callback != null) {
                callback.onLoadFailed(e);
            }
        }
    }


}
