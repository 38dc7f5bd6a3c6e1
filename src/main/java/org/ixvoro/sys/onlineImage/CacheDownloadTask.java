/*
 * Background job for loadBitmap: it downloads the URL into a new file in the cache directory,
 * records that path in CacheStore under the cache key, then posts a CacheDecodeTask to the
 * loader's handler. On any failure, onFailure runs directly on this worker thread instead of going
 * through the handler.
 */
package org.ixvoro.sys.onlineImage;

import android.content.Context;

import org.ixvoro.sys.marker.CacheStore;

import java.util.UUID;

class CacheDownloadTask implements Runnable {
	final ImageLoader2 loader;
	final String url;
	final ImageLoader2.BitmapListener callback;
	final Context context;
	final String cacheKey;

	CacheDownloadTask( ImageLoader2 loader, String url, Context context,
		String cacheKey, ImageLoader2.BitmapListener callback ) {
		this.loader = loader;
		this.url = url;
		this.context = context;
		this.cacheKey = cacheKey;
		this.callback = callback;
	}

	@Override
	public void run() {
		// A random UUID file name gives every download a fresh file, so repeated fetches of one
		// URL never overwrite each other.
		final String path = ImageLoader2.getCacheDirectory()
			+ "/" + UUID.randomUUID().toString();
		try {
			loader.downloadFile( url, path );
			// remember the downloaded file for this URL
			CacheStore.setValue( context, ImageLoader2.logTag, cacheKey, path );
			loader.handler.post( new CacheDecodeTask( this, path ) );
		} catch (Exception e) {
			if (callback != null)
				callback.onFailure( e );
		}
	}
}
