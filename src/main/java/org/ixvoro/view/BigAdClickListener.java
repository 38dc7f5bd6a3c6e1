/*
 * Click listener that initViews attaches to bigAdLayout; its onClick has an empty body.
 */
package org.ixvoro.view;

import android.view.View;

class BigAdClickListener implements View.OnClickListener {
    final view_fb_native_view adView;

    BigAdClickListener(view_fb_native_view google_native_view) {
        this.adView = google_native_view;
    }

    public void onClick(View v) {
    }
}
