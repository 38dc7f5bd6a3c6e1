/*
 * A dialog button listener that opens this app's details page in the system settings, falls back
 * to the general settings screen when nothing handles that page, then closes the dialog.
 */
package org.ixvoro.sys.check;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system settings page of the app, where the user grants its permissions.
 */
class OpenSettingsClickListener implements DialogInterface.OnClickListener {

    final Activity activity;

    OpenSettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI tells the settings screen which app's details to show.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
        // Runs after either settings screen has been started.
        dialog.dismiss();
    }
}
