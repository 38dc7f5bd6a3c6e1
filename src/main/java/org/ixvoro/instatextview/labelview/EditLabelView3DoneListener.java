/*
 * Handles the done click of EditLabelView3 in the same order as the other edit view: it hides the
 * keyboard and the view, then either shows the previous view or restores the surface.
 */
package org.ixvoro.instatextview.labelview;

import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

class EditLabelView3DoneListener implements OnClickListener {
	final EditLabelView3 owner;

	EditLabelView3DoneListener( EditLabelView3 editLabelView3 ) {
		owner = editLabelView3;
	}

	@Override
	public void onClick( View view ) {
		owner.inputMethodManager.hideSoftInputFromWindow( owner.editTextView.getWindowToken(), 0 );
		owner.setVisibility( View.INVISIBLE );
		// The previous view comes back after 200 ms on the clicking thread's looper. In this
		// branch the text and the sticker surface are untouched.
		if( owner.returnToPreviousView ) {
			new Handler().postDelayed( new EditLabelView3DelayedShowRunnable( this ), 200 );
		}
		else {
			// The owner's savedText is put back into the drawer, and the sticker surface is shown.
			// Each is skipped when its target is null.
			if( owner.editTextView != null && owner.editTextView.getTextDrawer() != null ) {
				owner.editTextView.getTextDrawer().setText( owner.savedText );
			}
			if( owner.showTextStickerView != null ) {
				owner.showTextStickerView.setSurfaceVisibility( View.VISIBLE );
			}
			// Posted, not called directly, so the refresh runs after this click handler has
			// finished.
			new Handler().post( new EditLabelView3DelayedRefreshRunnable( this ) );
		}
	}
}
