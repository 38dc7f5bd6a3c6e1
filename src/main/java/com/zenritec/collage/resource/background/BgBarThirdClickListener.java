/*
 * Forwards a click to the owning bar's click listener by calling onMore, and ignores it while the
 * listener is null.
 */
package com.zenritec.collage.resource.background;

import android.view.View;

class BgBarThirdClickListener implements View.OnClickListener {
    final ViewbgBar bar;
    BgBarThirdClickListener(ViewbgBar bar) { this.bar = bar; }

    @Override
    public void onClick(View v) {
        if (bar.clickListener != null)
            bar.clickListener.onMore();
    }
}
