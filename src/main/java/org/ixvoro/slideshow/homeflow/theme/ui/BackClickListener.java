/*
 * Closes the theme settings screen when its back button is tapped, returning to the previous
 * activity.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ThemeSettingActivity activity;

    BackClickListener(ThemeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
