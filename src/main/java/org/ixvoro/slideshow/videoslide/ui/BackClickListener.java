/*
 * Routes a click on its view to the library screen's onBackPressed, so the on-screen button reuses
 * that screen's back handling.
 */
package org.ixvoro.slideshow.videoslide.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final VideoSlideLib lib;

    BackClickListener(VideoSlideLib lib) {
        this.lib = lib;
    }

    @Override
    public void onClick(View view) {
        lib.onBackPressed();
    }
}
