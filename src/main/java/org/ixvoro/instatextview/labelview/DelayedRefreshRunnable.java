/*
 * Posted by the done listener to refresh the owning edit view's text view one message later,
 * ignoring any exception it throws.
 */
package org.ixvoro.instatextview.labelview;

class DelayedRefreshRunnable implements Runnable {
	final EditLabelDoneListener owner;

	DelayedRefreshRunnable( EditLabelDoneListener editLabelDoneListener ) {
		owner = editLabelDoneListener;
	}

	@Override
	public void run() {
		try {
			if( owner.owner.instaTextView != null ) {
				owner.owner.instaTextView.refresh();
			}
		}
		catch( Exception e ) {
		}
	}
}
