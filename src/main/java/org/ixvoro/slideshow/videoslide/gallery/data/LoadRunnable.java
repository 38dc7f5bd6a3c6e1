/*
 * Runs one scan through the loader's settings object, images when refresh is true and videos
 * otherwise, and posts the result, null included, to the loader's handler for delivery.
 */
package org.ixvoro.slideshow.videoslide.gallery.data;

class LoadRunnable implements Runnable {
	final GalleryLoader owner;
	final boolean refresh;

	LoadRunnable(GalleryLoader owner, boolean refresh) {
		this.owner = owner;
		this.refresh = refresh;
	}

	@Override
	public void run() {
		MediaBucketIndex data = refresh ?
				owner.settings.scanImages(owner.context) :
				owner.settings.scanVideos(owner.context);
		this.owner.handler.post(new DeliverResultRunnable(this, data));
	}
}
