package org.ixvoro.instatextview.labelview;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Selects the first tab and moves the pager to page 0.
 */
class ListLabelView3NewYearTabListener implements OnClickListener {
	final ListLabelView3 owner;

	ListLabelView3NewYearTabListener( ListLabelView3 listLabelView3 ) {
		owner = listLabelView3;
	}

	@Override
	public void onClick( View view ) {
		owner.clearTabSelection();
		owner.newYearButton.setSelected( true );
		// Pager is null-checked, so the highlight still changes without a pager.
		if( owner.viewPager != null ) {
			owner.viewPager.setCurrentItem( 0 );
		}
	}
}
