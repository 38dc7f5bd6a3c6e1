/*
 * Forwards a click on one bar item to the bar's listener as that item's fixed index, and does
 * nothing when no listener is set.
 */
package com.zenritec.collage.widget.collage;

import android.view.View;

class BarItemClickListener implements View.OnClickListener {

    final CommonBarView bar;
    final int index;

    BarItemClickListener(CommonBarView bar, int index) {
        this.bar = bar;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (bar.listener != null)
            bar.listener.onCommonItemClicked(index);
    }
}
