/*
 * Loads images asynchronously through a shared singleton with a five-thread pool. loadBitmap looks
 * up a stored local path for the URL. When one exists, a DecodeLocalFileTask decodes that file.
 * Otherwise a DownloadAndDecodeTask fetches the URL into a new file under getCacheDir, records
 * that path and decodes it. Decoded bitmaps go back to callers through BitmapLoadCallback, posted
 * via mainHandler.
 */
package org.ixvoro.slideshow.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ixvoro.sys.marker.CacheStore;
import org.ixvoro.useless.ISlideShowGif;

public class AsyncImageLoader implements ISlideShowGif {

    private static AsyncImageLoader instance = null;
    /**
     * Up to five loads run at once; further submissions wait in the pool's queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of whichever
     * thread first calls getInstance, and decoded bitmaps are delivered on that thread.
     */
    final Handler mainHandler = new Handler();

    private AsyncImageLoader() {

    }

    public static synchronized AsyncImageLoader getInstance() {

        if (instance == null) {
            instance = new AsyncImageLoader();
        }

        return instance;
    }

    static String CACHE_PREFIX = "cache_";

    static String TAG = "AsyncImageLoader";

    public Bitmap loadBitmap(Context context, final String
            imageUrl,
                             final
                             BitmapLoadCallback callback) {
        // The lookup key is the URL with a fixed prefix. DownloadAndDecodeTask stores the
        // downloaded file's path under this same key, so a non-null result is the path of an
        // earlier download.
        final String path = CACHE_PREFIX + imageUrl;
        String localPath = CacheStore.getValue(context,
                TAG,
                path);
        if (localPath == null) {
            executor.submit(new DownloadAndDecodeTask(this, imageUrl, context, path,
                    callback));
        } else {
            executor.submit(new DecodeLocalFileTask(this, localPath, callback));
        }
        // The bitmap only ever arrives through the callback; this method always returns null.
        return null;
    }

    public void downloadTo(String imageUrl, String newFile) throws IOException {
        URL url = new URL(imageUrl);
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setConnectTimeout(5000);
        httpConn.setRequestMethod("GET");
        httpConn.setDoInput(true);

        try {
            int rc = httpConn.getResponseCode();
            // Any status other than 200 aborts with a RuntimeException whose message is the status
            // code, before the output file is created.
            if (rc != 200)
                throw new RuntimeException(String.valueOf(rc));
            httpConn.getContentLength();

            InputStream is = httpConn.getInputStream();
            FileOutputStream os = new FileOutputStream(newFile);
            byte[] b = new byte[1024 * 4];
            int len = 0;
            while ((len = is.read(b)) != -1) {
                os.write(b, 0, len);
            }
            is.close();
            os.close();

        } catch (Exception e) {
            e.printStackTrace();
            // Failures are printed and then rethrown, so the calling task still sees them.
            throw e;
        }
    }

    public static String getCacheDir() {
        File file = new File(Environment.getExternalStorageDirectory().getPath()
                + "/.tmp/");
        // mkdir creates only the final directory and relies on the external storage root already
        // existing.
        if (!file.exists()) file.mkdir();
        return file.getAbsolutePath();
    }

    public interface BitmapLoadCallback {

        public void onBitmapLoaded(Bitmap bitmap);

        public void onLoadFailed(Exception e);

    }

    @Override
    public void issga() {

    }

    @Override
    public void issgb() {

    }

    @Override
    public void issgc() {

    }

}
