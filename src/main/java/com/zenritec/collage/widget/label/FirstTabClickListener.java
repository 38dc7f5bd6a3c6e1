/*
 * Selects the first tab: clears every tab's selected state, marks the first tab, and moves the
 * pager to page 0 when a pager exists.
 */
package com.zenritec.collage.widget.label;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
    final ISListLabelView view;
    FirstTabClickListener(ISListLabelView labelView) {
        this.view = labelView;
    }

    @Override
    public void onClick(View v) {
        this.view.clearTabSelection();
        this.view.firstTab.setSelected(true);
        if (this.view.viewPager != null) {
            this.view.viewPager.setCurrentItem(0);
        }
    }
}
