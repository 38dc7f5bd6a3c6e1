/*
 * Calls finishEditing on the owning EditLabelView3 when the keyboard reports IME_ACTION_DONE.
 * Other action ids do nothing.
 */
package org.ixvoro.instatextview.labelview;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class EditLabelView3EditorActionListener implements OnEditorActionListener {
	final EditLabelView3 owner;

	EditLabelView3EditorActionListener( EditLabelView3 editLabelView3 ) {
		owner = editLabelView3;
	}

	@Override
	public boolean onEditorAction( TextView textView, int actionId, KeyEvent keyEvent ) {
		if( actionId == EditorInfo.IME_ACTION_DONE ) {
			owner.finishEditing();
		}
		// False marks the action as unconsumed, so the TextView's default handling for it still
		// takes place.
		return false;
	}
}
