/*
 * Selects the third tab: clears every tab's selected state, marks the third tab, and moves the
 * pager to page 2 when a pager exists.
 */
package com.zenritec.collage.widget.label;

import android.view.View;

class ThirdTabClickListener implements View.OnClickListener {
    final ISListLabelView view;
    ThirdTabClickListener(ISListLabelView labelView) {
        this.view = labelView;
    }

    @Override
    public void onClick(View v) {
        this.view.clearTabSelection();
        this.view.thirdTab.setSelected(true);
        if (this.view.viewPager != null) {
            this.view.viewPager.setCurrentItem(2);
        }
    }
}
