/*
 * A View.OnClickListener created for one VI_ResSelectedView, which it keeps in a final field.
 */
package org.ixvoro.mutimediaselector.pick;

import android.view.View;

class ResSelectedClickListener implements View.OnClickListener {

	final VI_ResSelectedView selectedView;

	ResSelectedClickListener(VI_ResSelectedView selectedView) {
		this.selectedView = selectedView;
	}

	@Override
	public void onClick(View view) {

	}
}
