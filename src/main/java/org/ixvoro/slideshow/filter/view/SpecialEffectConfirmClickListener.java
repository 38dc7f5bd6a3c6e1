package org.ixvoro.slideshow.filter.view;

import android.view.View;

/**
 * Calls onConfirm; it is attached to the confirm button.
 */
class SpecialEffectConfirmClickListener implements android.view.View.OnClickListener {
	final SpecialEffectView owner;

	SpecialEffectConfirmClickListener(SpecialEffectView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onConfirm();
		}
	}
}
