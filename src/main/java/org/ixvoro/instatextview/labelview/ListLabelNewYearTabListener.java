/*
 * Switches the label list to page index 0 when the new-year tab is clicked. It clears every tab
 * highlight first, so only this tab ends selected.
 */
package org.ixvoro.instatextview.labelview;

import android.view.View;
import android.view.View.OnClickListener;

class ListLabelNewYearTabListener implements OnClickListener {
	final ListLabelView owner;

	ListLabelNewYearTabListener( ListLabelView listLabelView ) {
		owner = listLabelView;
	}

	@Override
	public void onClick( View view ) {
		owner.deselectAll();
		owner.newYearButton.setSelected( true );
		if( owner.viewPager != null ) {
			owner.viewPager.setCurrentItem( 0 );
		}
	}
}
