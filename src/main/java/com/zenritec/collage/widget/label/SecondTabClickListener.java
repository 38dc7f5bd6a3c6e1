/*
 * Selects the second tab: clears every tab's selected state, marks the second tab, and moves the
 * pager to page 1 when a pager exists.
 */
package com.zenritec.collage.widget.label;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
    final ISListLabelView view;
    SecondTabClickListener(ISListLabelView labelView) {
        this.view = labelView;
    }

    @Override
    public void onClick(View v) {
        this.view.clearTabSelection();
        this.view.secondTab.setSelected(true);
        if (this.view.viewPager != null) {
            this.view.viewPager.setCurrentItem(1);
        }
    }
}
