/*
 * Opens a confirmation dialog when a row's delete button is tapped. The dialog's confirm and
 * cancel buttons get listeners that keep a link back to this object, which gives them the row
 * holder, the adapter and the activity.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.app.AlertDialog;
import android.view.View;

import org.ixvoro.slideshow.R;

class DeleteButtonListener implements View.OnClickListener {
    final ThemeSettingActivity.SettingsAdapter.SettingsViewHolder holder;
    final ThemeSettingActivity.SettingsAdapter adapter;
    final ThemeSettingActivity activity;

    DeleteButtonListener(ThemeSettingActivity.SettingsAdapter.SettingsViewHolder holder, ThemeSettingActivity.SettingsAdapter adapter, ThemeSettingActivity activity) {
        this.holder = holder;
        this.adapter = adapter;
        this.activity = activity;
    }

    private void showDeleteDialog() {
        AlertDialog dialogBuilder = new AlertDialog.Builder(activity).create();
        View dialogView = View.inflate(activity, R.layout.fragment_theme_alert_bottom, null);
        View cancel = dialogView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new CancelClickListener(this, dialogBuilder));
        View btnConfirm = dialogView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new ConfirmDeleteListener(this, dialogBuilder));
        dialogBuilder.show();
        // The custom layout is set after show(), once the dialog window exists, and it replaces
        // the dialog's default content.
        dialogBuilder.getWindow().setContentView(dialogView);

    }

    @Override
    public void onClick(View v) {
        showDeleteDialog();
    }
}
