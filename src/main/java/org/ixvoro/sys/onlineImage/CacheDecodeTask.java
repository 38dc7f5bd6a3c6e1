/*
 * Runnable posted to the loader's handler once a cached download is saved; it decodes the file and
 * hands the bitmap to the task's listener, and skips decoding entirely when there is no listener.
 */
package org.ixvoro.sys.onlineImage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class CacheDecodeTask implements Runnable {
	final CacheDownloadTask owner;
	final String path;

	CacheDecodeTask( CacheDownloadTask owner, String filePath ) {
		this.owner = owner;
		this.path = filePath;
	}

	public void run() {
		if (owner.callback != null) {
			// decodeFile returns null for an unreadable file, and that null is still delivered
			// through onLoaded.
			Bitmap bitmap = BitmapFactory.decodeFile( path );
			owner.callback.onLoaded( bitmap );
		}
	}
}
