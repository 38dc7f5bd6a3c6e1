/*
 * Downloads images over HTTP on a static pool of five threads and stores them as files under .tmp
 * on external storage, recording each URL's file in CacheStore under cachePrefix plus the URL. The
 * load methods either decode a recorded file synchronously and return it, or queue a download task
 * and return null. That task stores the path and posts a decode through handler, which hands the
 * bitmap to the listener. downloadFileAsync saves to a caller path with no caching, and every task
 * uses downloadFile for the transfer.
 */
package org.ixvoro.sys.onlineImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;

import org.ixvoro.sys.marker.CacheStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader2 implements Loadable {

	public static interface BitmapListener {
		void onLoaded( Bitmap bitmap );

		void onFailure( Exception e );
	}

	public static interface DownloadListener {
		void onSuccess( String filePath );

		void onException( Exception e );
	}

	/**
	 * Also used as the CacheStore namespace for every cache read and write.
	 */
	static String logTag = "AsyncImageLoader";
	static String cachePrefix = "cache_";
	
	private static ImageLoader2 instance;

	/**
	 * Lazily creates one shared instance; synchronized so that concurrent first calls cannot build
	 * two.
	 */
	public static synchronized ImageLoader2 getInstance() {
		if (instance == null)
			instance = new ImageLoader2();
		return instance;
	}

	public static String getCacheDirectory() {
		File dir = new File( Environment.getExternalStorageDirectory()
            .getPath() + "/.tmp/" );
		if (!dir.exists())
			dir.mkdir();
		return dir.getAbsolutePath();
	}

	/**
	 * Static, so every ImageLoader2, including the one each view creates, shares these five
	 * threads.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool( 5 );
	/**
	 * Handler bound to the looper of the thread that constructs the loader; decode and notify
	 * tasks run there.
	 */
	final Handler handler = new Handler();

	public ImageLoader2() {
	}

	public void downloadFileAsync( Context context, final String url,
		final String path,
		final DownloadListener callback ) {
		// onBeforeDownload and onAfterDownload run right after the task is queued, not around the
		// transfer itself.
		executor.submit( new DownloadTask( this, url, path, callback ) );
		onBeforeDownload();
		onAfterDownload();
	}

	public Bitmap loadBitmap( Context context, final String url,
		final BitmapListener callback ) {
		// A url u is stored under the key "cache_" + u.
		final String cacheKey = cachePrefix + url;
		// path of an already downloaded file, or null if not cached yet
		final String localPath = CacheStore.getValue( context, logTag, cacheKey );
		if (localPath == null || !new File( localPath ).exists()) {
			executor.submit( new CacheDownloadTask( this, url, context,
				cacheKey,
				callback ) );
			return null;
		} else {
			// The decode runs on the calling thread; a recorded file that is gone is downloaded
			// again above.
			return BitmapFactory.decodeFile( localPath );
		}
	}

	public Bitmap loadSampledBitmap( Context context, final String url,
		final BitmapListener callback, final int sampleSize ) {
		final String cacheKey = cachePrefix + url;
		final String localPath = CacheStore.getValue( context, logTag, cacheKey );
		// Unlike loadBitmap, this checks only that a path is recorded, not that the file still
		// exists.
		if (localPath == null) {
			executor.submit( new SampledDownloadTask( this, url, context,
				cacheKey, callback, sampleSize ) );
		} else {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// With sampleSize 4, a 1600x1200 file decodes to 400x300; the decoder rounds the value
			// down to a power of two.
			options.inSampleSize = sampleSize;
			options.inPurgeable = true;
			options.inInputShareable = true;
			return BitmapFactory.decodeFile( localPath, options );
		}
		// Reached only after a download has been queued; the listener gets the bitmap later.
		return null;
	}

	public void downloadFile( String httpUrl, String filePath ) throws IOException {
		URL url = new URL( httpUrl );
		final HttpURLConnection conn = (HttpURLConnection) url
			.openConnection();
		// Only connecting is limited, to 5000 ms; reads get no timeout here.
		conn.setConnectTimeout( 5000 );
		conn.setRequestMethod( "GET" );
		conn.setDoInput( true );
		try {
			final int code = conn.getResponseCode();
			// Any status but 200, including other 2xx codes, fails the download.
			if (code != 200) {
				throw new RuntimeException( String.valueOf( conn
					.getResponseCode() ) );
			}
			final int fileLength = conn.getContentLength();
			final InputStream is = conn.getInputStream();
			final FileOutputStream fos = new FileOutputStream( filePath );

			final byte[] readByte = new byte[1024 * 4];
			int readLength = 0;
			// Copies in 4096-byte chunks until read returns -1 at the end of the stream.
			while ((readLength = is.read( readByte )) != -1) {
				fos.write( readByte, 0, readLength );
			}
			is.close();
			fos.close();
		} catch (Exception e) {
			// Logs and rethrows, so the calling task still reports the failure to its listener.
			e.printStackTrace();
			throw e;
		}
	}

 
	public void onBeforeDownload() {
	}

	public void onAfterDownload() {
	}
}
