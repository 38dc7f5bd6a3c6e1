/*
 * Forwards a click to the owning bar's click listener as onMore; the click is dropped while no
 * listener is set.
 */
package com.zenritec.collage.resource.background;

import android.view.View;

class BgBarSecondClickListener implements View.OnClickListener {
    final ViewbgBar bar;
    BgBarSecondClickListener(ViewbgBar bar) { this.bar = bar; }

    @Override
    public void onClick(View v) {
        if (bar.clickListener != null)
            bar.clickListener.onMore();
    }
}
