/*
 * Bitmap listener tied to a WBImageRes owner; both loaded and failure events are ignored.
 */
package org.ixvoro.sys.resource;

import android.graphics.Bitmap;

import org.ixvoro.sys.onlineImage.ImageLoader2;

class ImageResListener implements ImageLoader2.BitmapListener {

	final WBImageRes owner;
	
	
	ImageResListener(WBImageRes owner) {
		this.owner = owner;
	}
	
	@Override
	public void onLoaded(Bitmap bitmap) {
	}

	@Override
	public void onFailure(Exception ex) {
	}

}
