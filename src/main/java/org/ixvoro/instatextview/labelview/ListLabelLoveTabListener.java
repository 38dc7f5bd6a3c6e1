/*
 * Switches the label list to page index 1 when the love tab is clicked. It first clears the
 * highlight on every tab and then selects this one.
 */
package org.ixvoro.instatextview.labelview;

import android.view.View;
import android.view.View.OnClickListener;

class ListLabelLoveTabListener implements OnClickListener {
	final ListLabelView owner;

	ListLabelLoveTabListener( ListLabelView listLabelView ) {
		owner = listLabelView;
	}

	@Override
	public void onClick( View view ) {
		owner.deselectAll();
		owner.loveButton.setSelected( true );
		if( owner.viewPager != null ) {
			owner.viewPager.setCurrentItem( 1 );
		}
	}
}
