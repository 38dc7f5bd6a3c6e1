/*
 * Keeps the activity's reverseService in step with the service binding. It holds the cast binder
 * while connected and is set to null on disconnect, so code that reads it must allow for null.
 */
package org.ixvoro.videoeditor.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.ixvoro.mediautils.video.ReverseService;

class ReverseServiceConnection implements ServiceConnection {

	final VideoReverseActivity activity;

	ReverseServiceConnection(VideoReverseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		this.activity.reverseService = (ReverseService.ReverseBinder) binder;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		this.activity.reverseService = null;
	}
}
