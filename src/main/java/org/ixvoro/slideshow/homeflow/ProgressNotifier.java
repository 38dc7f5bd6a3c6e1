/*
 * Runnable posted to a Handler that delivers one progress event, bytes downloaded so far and the
 * total length, to the download listener on that Handler's thread. A null listener makes it a
 * no-op.
 */
package org.ixvoro.slideshow.homeflow;

class ProgressNotifier implements Runnable {

	final ImageDownloader owner;
	final ImageDownloader.DefaultDownloadListener listener;
	/**
	 * Values are captured when the event is created, so later reads do not change what this event
	 * reports.
	 */
	final int downloaded;
	final int total;

	ProgressNotifier(ImageDownloader owner, ImageDownloader.DefaultDownloadListener listener, int downloaded, int total) {
		this.owner = owner;
		this.listener = listener;
		this.downloaded = downloaded;
		this.total = total;
	}

	@Override
	public void run() {
		if (listener != null) {
			listener.onProgress(downloaded, total);
		}
	}
}
