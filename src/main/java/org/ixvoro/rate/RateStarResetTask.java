/*
 * Ends the hand hint 1300 ms after it starts: all five stars return to the unchecked drawable, and
 * the hand and arrow views are hidden when present. It reads the star views directly, so initViews
 * must have assigned them before it runs.
 */
package org.ixvoro.rate;

import android.view.View;

import org.cyvirix.librate.R;

class RateStarResetTask implements Runnable {
    final RateDialog dialog;

    RateStarResetTask(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.star1View.setBackgroundResource(R.drawable.rate_dialog_star_unchecked);
        this.dialog.star2View.setBackgroundResource(R.drawable.rate_dialog_star_unchecked);
        this.dialog.star3View.setBackgroundResource(R.drawable.rate_dialog_star_unchecked);
        this.dialog.star4View.setBackgroundResource(R.drawable.rate_dialog_star_unchecked);
        this.dialog.star5View.setBackgroundResource(R.drawable.rate_dialog_star_unchecked);
        if (this.dialog.rateHandView != null) {
            this.dialog.rateHandView.setVisibility(View.GONE);
        }
        if (this.dialog.rateHandArrowView != null) {
            this.dialog.rateHandArrowView.setVisibility(View.GONE);
        }
    }
}
