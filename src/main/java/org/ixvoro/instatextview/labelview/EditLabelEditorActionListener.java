package org.ixvoro.instatextview.labelview;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

/**
 * Finishes editing on the keyboard's done action.
 */
class EditLabelEditorActionListener implements OnEditorActionListener {
	final EditLabelView owner;

	EditLabelEditorActionListener( EditLabelView editLabelView ) {
		owner = editLabelView;
	}

	@Override
	public boolean onEditorAction( TextView textView, int actionId, KeyEvent keyEvent ) {
		// 6 is EditorInfo.IME_ACTION_DONE.
		if( actionId == 6 ) {
			owner.finishEditing();
		}
		// Returns false so the default handling, such as closing the keyboard, still happens.
		return false;
	}
}
