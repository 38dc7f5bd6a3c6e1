/*
 * Listener that puts a finished ImageLoader2 download into an ImageButtonOnLine, recycling the
 * previous bitmap first; a failure is ignored and leaves the old image shown.
 */
package org.ixvoro.sys.onlineImage;

import android.graphics.Bitmap;

class ButtonBitmapListener implements ImageLoader2.BitmapListener {
	final ImageButtonOnLine view;

	ButtonBitmapListener( ImageButtonOnLine view ) {
		this.view = view;
	}

	@Override
	public void onLoaded( Bitmap bitmap ) {
		view.recycleBitmap();
		view.bitmap = bitmap;
		view.setImageBitmap( view.bitmap );
	}

	@Override
	public void onFailure( Exception e ) {

	}
}
