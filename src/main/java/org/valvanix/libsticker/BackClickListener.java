/*
 * Forwards a tap on the chooser's back control to the chooser's listener as onClose, and does
 * nothing when no listener is set.
 */
package org.valvanix.libsticker;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final StickerLibChooseView chooser;

	BackClickListener(StickerLibChooseView chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onClick(View view) {
		if (this.chooser.stickerChooseListener != null) {
			this.chooser.stickerChooseListener.onClose();
		}
	}
}
