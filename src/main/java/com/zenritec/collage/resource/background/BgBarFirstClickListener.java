/*
 * Forwards a click to the owning bar's click listener as onBack, and does nothing while that
 * listener is null.
 */
package com.zenritec.collage.resource.background;

import android.view.View;

class BgBarFirstClickListener implements View.OnClickListener {
    final ViewbgBar bar;
    BgBarFirstClickListener(ViewbgBar bar) { this.bar = bar; }

    @Override
    public void onClick(View v) {
        if (bar.clickListener != null) {
            bar.clickListener.onBack();
        }
    }
}
