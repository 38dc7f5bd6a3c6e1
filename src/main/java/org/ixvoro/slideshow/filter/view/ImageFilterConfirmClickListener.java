/*
 * Reports a click to the owning ImageFilterView's listener as onConfirm, and does nothing while no
 * listener is set.
 */
package org.ixvoro.slideshow.filter.view;

import android.view.View;

class ImageFilterConfirmClickListener implements android.view.View.OnClickListener {
	final ImageFilterView owner;

	ImageFilterConfirmClickListener(ImageFilterView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onConfirm();
		}
	}
}
