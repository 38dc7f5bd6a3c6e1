/*
 * Handles the confirm button of the delete dialog. It removes the tapped theme from the settings
 * list unless that theme is the one in use, saves the new order, and closes the dialog.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import org.ixvoro.slideshow.theme.ThemeItem;
import org.ixvoro.cache.ToastCompat;

class ConfirmDeleteListener implements View.OnClickListener {
    final AlertDialog dialog;
    final DeleteButtonListener owner;

    ConfirmDeleteListener(DeleteButtonListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The position is read when confirm is tapped, not when the dialog opened, so any drags
        // made in between are taken into account.
        int pos = owner.holder.getAdapterPosition();
        ThemeItem item = owner.adapter.items.get(pos);
        if (!TextUtils.isEmpty(ThemeSettingActivity.selectedThemeName) && ThemeSettingActivity.selectedThemeName.equals(item.dirPath)) {
            ToastCompat.showText(owner.activity, "Sorry,The effect is being used!", Toast.LENGTH_SHORT);
        } else {
            owner.adapter.items.remove(pos);
            owner.adapter.notifyItemRemoved(pos);
            owner.adapter.notifyItemChanged(0, owner.adapter.items.size() - 2);
            owner.adapter.saveOrder();
            owner.activity.themeStore.selectTheme(item.name);

        }
        // This runs in both branches, so the dialog closes even when the deletion is refused.
        dialog.dismiss();
    }
}
