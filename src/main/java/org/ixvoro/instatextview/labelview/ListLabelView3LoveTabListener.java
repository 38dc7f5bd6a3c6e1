package org.ixvoro.instatextview.labelview;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Selects the second tab and moves the pager to page 1.
 */
class ListLabelView3LoveTabListener implements OnClickListener {
	final ListLabelView3 owner;

	ListLabelView3LoveTabListener( ListLabelView3 listLabelView3 ) {
		owner = listLabelView3;
	}

	@Override
	public void onClick( View view ) {
		owner.clearTabSelection();
		owner.loveButton.setSelected( true );
		// Pager is null-checked, so the highlight still changes without a pager.
		if( owner.viewPager != null ) {
			owner.viewPager.setCurrentItem( 1 );
		}
	}
}
