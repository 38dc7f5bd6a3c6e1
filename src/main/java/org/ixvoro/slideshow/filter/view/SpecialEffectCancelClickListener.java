package org.ixvoro.slideshow.filter.view;

import android.view.View;

/**
 * Calls onCancel; it is attached to the cancel button.
 */
class SpecialEffectCancelClickListener implements android.view.View.OnClickListener {
	final SpecialEffectView owner;

	SpecialEffectCancelClickListener(SpecialEffectView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onCancel();
		}
	}
}
