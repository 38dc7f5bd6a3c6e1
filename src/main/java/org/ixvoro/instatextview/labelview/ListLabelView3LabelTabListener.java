package org.ixvoro.instatextview.labelview;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Selects the third tab and moves the pager to page 2.
 */
class ListLabelView3LabelTabListener implements OnClickListener {
	final ListLabelView3 owner;

	ListLabelView3LabelTabListener( ListLabelView3 listLabelView3 ) {
		owner = listLabelView3;
	}

	@Override
	public void onClick( View view ) {
		owner.clearTabSelection();
		owner.labelButton.setSelected( true );
		// Pager is null-checked, so the highlight still changes without a pager.
		if( owner.viewPager != null ) {
			owner.viewPager.setCurrentItem( 2 );
		}
	}
}
