/*
 * Adapts download results to a WBImageRes callback, passing the filename on success and reporting
 * failure without the exception.
 */
package org.ixvoro.sys.resource;

import org.ixvoro.sys.onlineImage.ImageLoader2;

class ImageResCallbackAdapter implements ImageLoader2.DownloadListener {

	final WBImageRes owner;
	final WBImageRes.ImageResCallback callback;
	
	
	ImageResCallbackAdapter(WBImageRes owner, WBImageRes.ImageResCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}
	
	
	@Override
	public void onSuccess(String filename) {
		// A null callback makes both events a no-op.
		if ( callback != null )
			callback.onSuccess(filename);
	}
	
	@Override
	public void onException(Exception ex) {
		if ( callback != null )
			callback.onFailure();
	}
}
