/*
 * Runnable that hides the owning edit view and, when a text view is attached, resets its views and
 * then refreshes it. Any exception is dropped.
 */
package org.ixvoro.instatextview.labelview;

import android.view.View;

class EditLabelHideRunnable implements Runnable {
	final EditLabelView owner;

	EditLabelHideRunnable( EditLabelView editLabelView ) {
		owner = editLabelView;
	}

	@Override
	public void run() {
		try {
			owner.setVisibility( View.INVISIBLE );
			if( owner.instaTextView != null ) {
				owner.instaTextView.resetViews();
				owner.instaTextView.refresh();
			}
		}
		catch( Exception e ) {
		}
	}
}
