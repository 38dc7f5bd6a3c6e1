/*
 * Starts an ItemTouchHelper drag as soon as the row's drag handle receives any touch event, so
 * dragging needs no long press.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener {
    final ThemeSettingActivity.SettingsAdapter.SettingsViewHolder holder;
    final ThemeSettingActivity.SettingsAdapter adapter;
    final ThemeSettingActivity activity;

    DragTouchListener(ThemeSettingActivity.SettingsAdapter.SettingsViewHolder holder, ThemeSettingActivity.SettingsAdapter adapter, ThemeSettingActivity activity) {
        this.holder = holder;
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.startDrag(holder);
        // Returning true consumes the event, so the handle's own touch handling does not run.
        return true;
    }
}
