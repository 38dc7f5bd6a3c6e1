/*
 * Worker job that downloads and decodes one URL, then posts a BitmapDeliverTask to the loader's
 * handler; exceptions reach onFailure directly on this worker thread.
 */
package org.ixvoro.sys.onlineImage;

import android.graphics.Bitmap;

class UrlLoadTask implements Runnable {
	final UrlImageLoader owner;
	final UrlImageLoader.UrlLoadListener callback;
	final String url;

	UrlLoadTask( UrlImageLoader owner, String url, UrlImageLoader.UrlLoadListener callback ) {
		this.owner = owner;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			final Bitmap bitmap = owner.downloadBitmap( url );
			owner.handler.post( new BitmapDeliverTask( this, bitmap ) );
		} catch (Exception e) {
			if (callback != null)
			callback.onFailure( e );
		}
	}
}
