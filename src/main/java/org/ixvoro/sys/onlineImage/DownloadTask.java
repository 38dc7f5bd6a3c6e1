/*
 * Worker job for downloadFileAsync that saves a URL to a caller-chosen path, then posts a
 * CallbackNotifier so success is reported through the loader's handler.
 */
package org.ixvoro.sys.onlineImage;

class DownloadTask implements Runnable {
	final ImageLoader2 loader;
	final ImageLoader2.DownloadListener callback;
	final String url;
	final String path;

	DownloadTask( ImageLoader2 loader, String url, String path,
		ImageLoader2.DownloadListener callback ) {
		this.loader = loader;
		this.url = url;
		this.path = path;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			loader.downloadFile( url, path );
			loader.handler.post( new CallbackNotifier( this ) );
		} catch (Exception e) {
			// Failures are reported here on the worker thread, not posted to the handler.
			if( callback!=null )
				callback.onException( e );
		}
	}
}
