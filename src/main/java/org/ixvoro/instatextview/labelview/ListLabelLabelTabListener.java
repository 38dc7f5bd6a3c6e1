/*
 * Switches the label list to its third page (index 2) when the label tab is clicked. It clears all
 * tab highlights and then selects only this tab.
 */
package org.ixvoro.instatextview.labelview;

import android.view.View;
import android.view.View.OnClickListener;

class ListLabelLabelTabListener implements OnClickListener {
	final ListLabelView owner;

	ListLabelLabelTabListener( ListLabelView listLabelView ) {
		owner = listLabelView;
	}

	@Override
	public void onClick( View view ) {
		owner.deselectAll();
		owner.labelButton.setSelected( true );
		if( owner.viewPager != null ) {
			owner.viewPager.setCurrentItem( 2 );
		}
	}
}
