/*
 * Keeps the list's tab highlights in step with swipes: on each page change it clears all tabs and
 * selects the one for the new position. The scroll callbacks are empty because the interface
 * requires them.
 */
package org.ixvoro.instatextview.labelview;

import androidx.viewpager.widget.ViewPager;

class ListLabelPageListener implements ViewPager.OnPageChangeListener {
	final ListLabelView owner;

	ListLabelPageListener( ListLabelView listLabelView ) {
		owner = listLabelView;
	}

	@Override
	public void onPageScrollStateChanged( int state ) {
	}

	@Override
	public void onPageScrolled( int position, float offset, int offsetPixel ) {
	}

	@Override
	public void onPageSelected( int position ) {

		owner.deselectAll();
		// Position 0 maps to new year, 1 to love and 2 to label, matching the tab click listeners.
		// Any other position leaves every tab cleared.
		switch( position ) {
			case 0:
				owner.newYearButton.setSelected( true );
				return;

			case 1:
				owner.loveButton.setSelected( true );
				return;

			case 2:
				owner.labelButton.setSelected( true );
				return;

			default:
				return;
		}
	}
}
