/*
 * Closes the theme picker and reports RESULT_CANCELED to the caller; the result is set before
 * finish() so that it is delivered.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.app.Activity;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ThemeMaterialLib activity;

    CloseClickListener(ThemeMaterialLib activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
