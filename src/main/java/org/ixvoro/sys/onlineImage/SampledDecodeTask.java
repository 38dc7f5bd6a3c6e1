/*
 * Runnable posted after a sampled download is stored; it decodes the saved file with the task's
 * sample size and hands the bitmap to the listener.
 */
package org.ixvoro.sys.onlineImage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class SampledDecodeTask implements Runnable {
	final SampledDownloadTask owner;
	final String path;

	SampledDecodeTask( SampledDownloadTask owner, String filePath ) {
		this.owner = owner;
		this.path = filePath;
	}

	public void run() {
		if (owner.callback != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = owner.sampleSize;
			// Same options as the cached branch of loadSampledBitmap, so both paths decode to the
			// same size.
			options.inPurgeable = true;
			options.inInputShareable = true;
			Bitmap bitmap = BitmapFactory.decodeFile( path, options );
			owner.callback.onLoaded( bitmap );
		}
	}
}
