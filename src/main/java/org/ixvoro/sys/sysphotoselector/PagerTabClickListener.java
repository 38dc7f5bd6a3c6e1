/*
 * Click handler for one tab of the strip, bound to that tab's position. It switches the pager to
 * the tab, or reports a reselection when the tab is already current.
 */
package org.ixvoro.sys.sysphotoselector;

import android.view.View;

class PagerTabClickListener implements View.OnClickListener {

    final PagerSlidingTabStrip strip;
    final int position;

    PagerTabClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (strip.pager.getCurrentItem() != position) {
            // The tab view at the pager's current index is unselected before moving. For example,
            // going from 0 to 2 unselects tab 0 first.
            View tab = strip.tabsContainer.getChildAt(strip.pager.getCurrentItem());
            PagerSlidingTabStrip.unselectTab(strip, tab);
            strip.pager.setCurrentItem(position);
        } else {
            // The reselect listener is optional, so a tap on the current tab does nothing when
            // none is set.
            if (strip.tabReselectedListener != null) {
                strip.tabReselectedListener.onTabReselected(position);
            }
        }
    }
}
