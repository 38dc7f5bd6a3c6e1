/*
 * Click listener whose onClick does nothing, so taps on a view that uses it start no action.
 */
package org.ixvoro.videoeditor.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	final VideoEditorActivity activity;

	EmptyClickListener(VideoEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

	}
}
