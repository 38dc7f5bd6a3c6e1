/*
 * Runnable that UrlLoadTask posts to the loader's handler to pass the decoded bitmap to that
 * task's listener, skipping delivery when no listener is set.
 */
package org.ixvoro.sys.onlineImage;

import android.graphics.Bitmap;

class BitmapDeliverTask implements Runnable {
	final UrlLoadTask owner;
	final Bitmap bitmap;

	BitmapDeliverTask( UrlLoadTask owner, Bitmap bitmap ) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (owner.callback != null) {
			owner.callback.onLoaded( bitmap );
		}
	}
}
