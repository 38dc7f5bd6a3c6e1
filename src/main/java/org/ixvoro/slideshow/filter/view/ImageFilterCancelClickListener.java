/*
 * Reports a click to the owning ImageFilterView's listener as onCancel, and does nothing while no
 * listener is set.
 */
package org.ixvoro.slideshow.filter.view;

import android.view.View;

class ImageFilterCancelClickListener implements android.view.View.OnClickListener {
	final ImageFilterView owner;

	ImageFilterCancelClickListener(ImageFilterView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onCancel();
		}
	}
}
