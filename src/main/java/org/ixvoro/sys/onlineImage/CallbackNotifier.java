/*
 * Runnable that DownloadTask posts once its transfer is done, reporting the saved file path to the
 * listener.
 */
package org.ixvoro.sys.onlineImage;

class CallbackNotifier implements Runnable {
	final DownloadTask task;

	CallbackNotifier( DownloadTask task ) {
		this.task = task;
	}

	public void run() {
		if (task.callback != null)
			task.callback.onSuccess( task.path );
	}
}
