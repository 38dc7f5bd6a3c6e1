/*
 * Click handler that ends editing by calling finishEditing on the owning edit view, whatever view
 * was clicked.
 */
package org.ixvoro.instatextview.labelview;

import android.view.View;
import android.view.View.OnClickListener;

class EditLabelCancelListener implements OnClickListener {
	final EditLabelView owner;

	EditLabelCancelListener( EditLabelView editLabelView ) {
		owner = editLabelView;
	}

	@Override
	public void onClick( View view ) {
		owner.finishEditing();
	}
}
