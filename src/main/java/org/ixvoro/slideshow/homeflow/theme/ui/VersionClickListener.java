/*
 * Forwards each tap on the picker's version label to onTitleTap, which counts quick taps toward
 * the hidden toggle.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.view.View;

class VersionClickListener implements View.OnClickListener {
    final ThemeMaterialLib activity;

    VersionClickListener(ThemeMaterialLib activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTitleTap();
    }
}
