/*
 * Posted by the EditLabelView3 done listener to refresh the edit view's text view one message
 * later. It skips a null view and swallows any exception.
 */
package org.ixvoro.instatextview.labelview;

class EditLabelView3DelayedRefreshRunnable implements Runnable {
	final EditLabelView3DoneListener owner;

	EditLabelView3DelayedRefreshRunnable( EditLabelView3DoneListener editLabelView3DoneListener ) {
		owner = editLabelView3DoneListener;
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
