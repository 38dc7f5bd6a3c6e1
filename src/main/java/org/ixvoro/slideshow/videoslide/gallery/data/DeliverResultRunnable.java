/*
 * Hands a finished scan result to the GalleryLoader's listener; the listener is read when this
 * runs, and if none is set the result is dropped.
 */
package org.ixvoro.slideshow.videoslide.gallery.data;

class DeliverResultRunnable implements Runnable {

	final LoadRunnable owner;
	final MediaBucketIndex result;

	DeliverResultRunnable(LoadRunnable owner, MediaBucketIndex result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		if(this.owner.owner.listener != null) {
			this.owner.owner.listener.onLoaded(result);
		}
	}
}
