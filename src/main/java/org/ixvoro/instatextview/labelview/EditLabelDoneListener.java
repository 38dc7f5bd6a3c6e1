/*
 * Handles the done click of the label edit view: it hides the soft keyboard and the edit view,
 * then either brings back the previous view or restores the sticker surface.
 */
package org.ixvoro.instatextview.labelview;

import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

class EditLabelDoneListener implements OnClickListener {
	final EditLabelView owner;

	EditLabelDoneListener( EditLabelView editLabelView ) {
		owner = editLabelView;
	}

	@Override
	public void onClick( View view ) {
		owner.inputMethodManager.hideSoftInputFromWindow( owner.editTextView.getWindowToken(), 0 );
		owner.setVisibility( View.INVISIBLE );
		// With returnToPreviousView set, the previous view reappears 200 ms later through a
		// Handler bound to the clicking thread's looper. The text and surface below are left
		// alone.
		if( owner.returnToPreviousView ) {
			new Handler().postDelayed( new DelayedShowSurfaceRunnable( this ), 200 );
		}
		else {
			// Otherwise the owner's savedText is written back into the edited drawer before the
			// surface is shown. Each step is skipped when its object is null.
			if( owner.editTextView != null && owner.editTextView.getTextDrawer() != null ) {
				owner.editTextView.getTextDrawer().setText( owner.savedText );
			}
			if( owner.showTextStickerView != null ) {
				owner.showTextStickerView.setSurfaceVisibility( View.VISIBLE );
			}
			// The refresh is posted rather than called, so it runs after this click has returned.
			new Handler().post( new DelayedRefreshRunnable( this ) );
		}
	}
}
