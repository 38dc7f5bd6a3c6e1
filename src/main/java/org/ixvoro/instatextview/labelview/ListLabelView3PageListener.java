package org.ixvoro.instatextview.labelview;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the tab highlight in step with the pager; positions past 2 leave every tab unselected.
 */
class ListLabelView3PageListener implements ViewPager.OnPageChangeListener {
	final ListLabelView3 owner;

	ListLabelView3PageListener( ListLabelView3 listLabelView3 ) {
		owner = listLabelView3;
	}

	@Override
	public void onPageScrollStateChanged( int state ) {
	}

	@Override
	public void onPageScrolled( int position, float offset, int offsetPixel ) {
	}

	@Override
	public void onPageSelected( int position ) {

		// Clears all tabs first so at most one stays selected.
		owner.clearTabSelection();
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
