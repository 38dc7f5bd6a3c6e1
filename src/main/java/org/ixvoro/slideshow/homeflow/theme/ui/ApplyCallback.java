/*
 * Reports a finished theme apply back to the grid: the stored row position is rebound whether isOK
 * is true or false.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import org.ixvoro.slideshow.homeflow.theme.ThemeApplier;

class ApplyCallback implements ThemeApplier.ThemeApplyCallback {
    final ThemeItemClickListener holder;
    final int position;

    ApplyCallback(ThemeItemClickListener holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onResult(boolean isOK) {
        holder.adapter.notifyItemChanged(position);
    }
}
