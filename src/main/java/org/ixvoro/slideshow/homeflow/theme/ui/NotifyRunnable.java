/*
 * Rebinds every row of the settings list; addItems posts it to the main looper so it runs on the
 * UI thread.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

class NotifyRunnable implements Runnable {
    final ThemeSettingActivity.SettingsAdapter adapter;

    NotifyRunnable(ThemeSettingActivity.SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
