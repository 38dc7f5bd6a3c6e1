/*
 * Click handler that only calls confirm() on the multi-select activity's chooseBar, so what
 * confirming does is decided there.
 */
package org.ixvoro.sys.sysvideoselector;

import android.view.View;

class MultiSelectorClickListener implements View.OnClickListener {
	final MultiVideoSelectorActivity activity;

   MultiSelectorClickListener(MultiVideoSelectorActivity activity) {
      this.activity = activity;
   }

	@Override
	public void onClick(View v) {
      activity.chooseBar.confirm();
	}

}
