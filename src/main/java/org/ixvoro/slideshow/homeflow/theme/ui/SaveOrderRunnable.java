/*
 * Writes the theme order, serialized as a JSON array string, through ThemeStore; it runs on
 * FileCache.executor rather than on the thread that changed the list.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import org.ixvoro.slideshow.homeflow.theme.ThemeStore;
import org.json.JSONArray;

class SaveOrderRunnable implements Runnable {
    final ThemeSettingActivity activity;
    final JSONArray order;

    SaveOrderRunnable(ThemeSettingActivity activity, JSONArray order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void run() {
        ThemeStore.getInstance().writeStore(activity, order.toString());
    }
}
