/*
 * Marks one of TrimView's five tab icons as selected and clears the other four.
 * TrimView.postSelection posts it to the view's handler, so the change happens on that handler's
 * thread after the current call returns, including the postSelection(1) made while the view is
 * still being built. Position 1 to 4 selects tabIcon1 to tabIcon4; any other value selects
 * tabIcon5.
 */
package org.ixvoro.videoeffect.widget;

import android.widget.ImageView;

class SelectionRunnable implements Runnable {

    final TrimView trimView;
    /**
     * Tab number from TrimView.postSelection; values outside 1 to 4, such as 0 or 5, all reach the
     * last branch.
     */
    final int position;

    SelectionRunnable(TrimView trimView, int position) {
        this.trimView = trimView;
        this.position = position;
    }

    @Override
    public void run() {
        // Each branch writes all five icons, so no earlier selection survives; for example
        // position 3 leaves only tabIcon3, the change_id icon, selected.
        if (position == 1) {
            // Icons one to four are skipped when null, so a layout lacking one of them still has
            // the rest updated.
            if (trimView.tabIcon1 != null) {
                trimView.tabIcon1.setSelected(true);
            }
            if (trimView.tabIcon2 != null) {
                trimView.tabIcon2.setSelected(false);
            }
            if (trimView.tabIcon3 != null) {
                trimView.tabIcon3.setSelected(false);
            }
            if (trimView.tabIcon4 != null) {
                trimView.tabIcon4.setSelected(false);
            }
            trimView.tabIcon5.setSelected(false);

        } else if (position == 2) {
            if (trimView.tabIcon1 != null) {
                trimView.tabIcon1.setSelected(false);
            }
            if (trimView.tabIcon2 != null) {
                trimView.tabIcon2.setSelected(true);
            }
            if (trimView.tabIcon3 != null) {
                trimView.tabIcon3.setSelected(false);
            }
            if (trimView.tabIcon4 != null) {
                trimView.tabIcon4.setSelected(false);
            }
            trimView.tabIcon5.setSelected(false);

        } else if (position == 3) {
            if (trimView.tabIcon1 != null) {
                trimView.tabIcon1.setSelected(false);
            }
            if (trimView.tabIcon2 != null) {
                trimView.tabIcon2.setSelected(false);
            }
            if (trimView.tabIcon3 != null) {
                trimView.tabIcon3.setSelected(true);
            }
            if (trimView.tabIcon4 != null) {
                trimView.tabIcon4.setSelected(false);
            }
            trimView.tabIcon5.setSelected(false);

        } else if (position == 4) {
            if (trimView.tabIcon1 != null) {
                trimView.tabIcon1.setSelected(false);
            }
            if (trimView.tabIcon2 != null) {
                trimView.tabIcon2.setSelected(false);
            }
            if (trimView.tabIcon3 != null) {
                trimView.tabIcon3.setSelected(false);
            }
            if (trimView.tabIcon4 != null) {
                trimView.tabIcon4.setSelected(true);
            }
            trimView.tabIcon5.setSelected(false);

        } else {
            // Every value other than 1 to 4 lands here and selects tabIcon5, the filter_id icon.
            if (trimView.tabIcon1 != null) {
                trimView.tabIcon1.setSelected(false);
            }
            if (trimView.tabIcon2 != null) {
                trimView.tabIcon2.setSelected(false);
            }
            if (trimView.tabIcon3 != null) {
                trimView.tabIcon3.setSelected(false);
            }
            if (trimView.tabIcon4 != null) {
                trimView.tabIcon4.setSelected(false);
            }
            trimView.tabIcon5.setSelected(true);
        }
    }
}
