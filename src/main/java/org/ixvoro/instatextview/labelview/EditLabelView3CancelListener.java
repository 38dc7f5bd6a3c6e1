/*
 * Click handler that ends editing on the owning EditLabelView3 by calling its finishEditing,
 * whatever view was clicked.
 */
package org.ixvoro.instatextview.labelview;

import android.view.View;
import android.view.View.OnClickListener;

class EditLabelView3CancelListener implements OnClickListener {
	final EditLabelView3 owner;

	EditLabelView3CancelListener( EditLabelView3 editLabelView3 ) {
		owner = editLabelView3;
	}

	@Override
	public void onClick( View view ) {
		owner.finishEditing();
	}
}
