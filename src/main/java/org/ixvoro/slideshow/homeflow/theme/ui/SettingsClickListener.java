/*
 * Opens the theme settings screen from the picker's settings button; the picker stays underneath,
 * and its onResume rebinds the grid on return.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final ThemeMaterialLib activity;

    SettingsClickListener(ThemeMaterialLib activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ThemeSettingActivity.class);
        activity.startActivity(intent);
    }
}
