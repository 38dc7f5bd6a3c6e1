/*
 * Ends editing on the owning edit view when the keyboard's Done action fires. Any other action id
 * is ignored.
 */
package org.ixvoro.instatextview.labelview;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class EditLabelEditorActionListener implements OnEditorActionListener {
	final EditLabelView owner;

	EditLabelEditorActionListener( EditLabelView editLabelView ) {
		owner = editLabelView;
	}

	@Override
	public boolean onEditorAction( TextView textView, int actionId, KeyEvent keyEvent ) {
		if( actionId == EditorInfo.IME_ACTION_DONE ) {
			owner.finishEditing();
		}
		// Returning false leaves the action unconsumed, so the TextView still applies its default
		// handling.
		return false;
	}
}
