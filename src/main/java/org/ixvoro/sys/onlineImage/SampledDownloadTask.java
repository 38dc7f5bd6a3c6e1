/*
 * Background job for loadSampledBitmap: it downloads the URL to a randomly named file in the cache
 * directory, records the path under the cache key, then posts a SampledDecodeTask that carries the
 * sample size. Failures go straight to onFailure on this worker thread.
 */
package org.ixvoro.sys.onlineImage;

import android.content.Context;

import org.ixvoro.sys.marker.CacheStore;

import java.util.UUID;

class SampledDownloadTask implements Runnable {
	final ImageLoader2 loader;
	final String url;
	final ImageLoader2.BitmapListener callback;
	final Context context;
	final String cacheKey;
	final int sampleSize;

	SampledDownloadTask( ImageLoader2 loader, String url, Context context,
		String cacheKey, ImageLoader2.BitmapListener callback, int sampleSize ) {
		this.loader = loader;
		this.url = url;
		this.context = context;
		this.cacheKey = cacheKey;
		this.callback = callback;
		this.sampleSize = sampleSize;
	}

	@Override
	public void run() {
		final String path = ImageLoader2.getCacheDirectory()
			+ "/" + UUID.randomUUID().toString();
		try {
			loader.downloadFile( url, path );
			// remember the downloaded file for this URL
			CacheStore.setValue( context, ImageLoader2.logTag, cacheKey, path );
			// The path is recorded before the decode is posted, so a later load of the same URL
			// finds the file.
			loader.handler.post( new SampledDecodeTask( this, path ) );
		} catch (Exception e) {
			if (callback != null)
				callback.onFailure( e );
		}
	}
}
