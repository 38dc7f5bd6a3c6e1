/*
 * Runnable posted to a Handler so the download listener's completion callback runs on that
 * Handler's thread; a null listener makes it a no-op.
 */
package org.ixvoro.slideshow.homeflow;

class CompleteNotifier implements Runnable {

	final ImageDownloader owner;
	final ImageDownloader.DefaultDownloadListener listener;

	CompleteNotifier(ImageDownloader owner, ImageDownloader.DefaultDownloadListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener != null) {
			listener.onComplete();
		}
	}
}
