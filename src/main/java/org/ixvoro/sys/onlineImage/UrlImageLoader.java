/*
 * Fetches images over HTTP and decodes the response stream straight into a Bitmap, with no file
 * cache. loadBitmap queues a UrlLoadTask on this instance's two-thread pool and always returns
 * null; the task calls downloadBitmap and posts the result through handler.
 */
package org.ixvoro.sys.onlineImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UrlImageLoader implements Loadable {

	public static interface UrlLoadListener {
		void onLoaded( Bitmap bitmap );

		void onFailure( Exception e );
	}

	/**
	 * Unlike ImageLoader2's static pool, this pool belongs to each instance, so every view that
	 * owns a loader gets its own two threads.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool( 2 );
	final Handler handler = new Handler();

	public Bitmap loadBitmap( Context context, final String url,
		final UrlLoadListener callback ) {
		Log.w( "AsyncImageLoader", "loadImageBitmap" );
		executor.submit( new UrlLoadTask( this, url, callback ) );
		return null;
	}

	public Bitmap downloadBitmap( String httpUrl ) throws IOException {
		// onPrepare and onComplete are empty hooks, and both run before the request starts.
		onPrepare();
		onComplete();
		URL url = new URL( httpUrl );
		final HttpURLConnection conn = (HttpURLConnection) url
			.openConnection();
		conn.setConnectTimeout( 5000 );
		conn.setRequestMethod( "GET" );
		final int code = conn.getResponseCode();
		// Any status but 200 throws, and UrlLoadTask turns that into onFailure.
		if (code != 200) {
			Log.w( "AsyncImageLoader", "failed" );
			throw new RuntimeException( String.valueOf( conn
				.getResponseCode() ) );
		} else {
			Log.w( "AsyncImageLoader", "success " + httpUrl );
		}
		final InputStream is = conn.getInputStream();
		// decodeStream returns null for undecodable data, and that null is passed on as a
		// successful load.
		final Bitmap bitmap = BitmapFactory.decodeStream( is );
		is.close();
		return bitmap;
	}

	public void onPrepare() {
	}

	public void onComplete() {
	}
}
