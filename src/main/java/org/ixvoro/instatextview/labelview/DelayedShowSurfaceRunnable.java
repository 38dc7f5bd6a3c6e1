/*
 * Posted with a 200 ms delay by the done listener to make the owning edit view's previous view
 * visible again; any exception is dropped.
 */
package org.ixvoro.instatextview.labelview;

import android.view.View;

class DelayedShowSurfaceRunnable implements Runnable {
	final EditLabelDoneListener owner;

	DelayedShowSurfaceRunnable( EditLabelDoneListener editLabelDoneListener ) {
		owner = editLabelDoneListener;
	}

	@Override
	public void run() {
		try {
			owner.owner.previousView.setVisibility( View.VISIBLE );
		}
		catch( Exception e ) {
		}
	}
}
