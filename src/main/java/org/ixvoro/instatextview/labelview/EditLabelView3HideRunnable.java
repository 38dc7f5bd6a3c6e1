/*
 * Hides the owning EditLabelView3 and, when it has a text view, resets that view's children before
 * refreshing it. Exceptions are swallowed so the caller never sees a failure.
 */
package org.ixvoro.instatextview.labelview;

import android.view.View;

class EditLabelView3HideRunnable implements Runnable {
	final EditLabelView3 owner;

	EditLabelView3HideRunnable( EditLabelView3 editLabelView3 ) {
		owner = editLabelView3;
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
