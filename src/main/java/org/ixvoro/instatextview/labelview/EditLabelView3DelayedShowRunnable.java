/*
 * Posted 200 ms after a done click by the EditLabelView3 done listener to make the edit view's
 * previous view visible again. Any exception is dropped.
 */
package org.ixvoro.instatextview.labelview;

import android.view.View;

class EditLabelView3DelayedShowRunnable implements Runnable {
	final EditLabelView3DoneListener owner;

	EditLabelView3DelayedShowRunnable( EditLabelView3DoneListener editLabelView3DoneListener ) {
		owner = editLabelView3DoneListener;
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
