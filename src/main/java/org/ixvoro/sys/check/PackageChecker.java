package org.ixvoro.sys.check;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

/**
 * Tells whether apps are installed, and asks the user to grant permissions in the system
 * settings.
 */
public class PackageChecker {

    public static final String INSTAGRAM_PACKAGE = "com.instagram.android";

    /**
     * True when the package manager knows the package; false for a null name.
     */
    public static boolean isInstalled(Context context, String packageName) {
        // An empty name or a null context gives false without asking the package manager.
        if (context == null || packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            // Flags 0: only whether the package exists is asked. On Android 11 and later the
            // answer also depends on which packages this app may see.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstagramInstalled(Context context) {
        return isInstalled(context, INSTAGRAM_PACKAGE);
    }

    /**
     * Dialog with the title and message whose positive button opens the app's page in the system
     * settings (where permissions are granted); the negative button runs cancelListener (may be
     * null) and closes the dialog.
     */
    public static AlertDialog showPermissionDialog(Activity activity, DialogInterface.OnClickListener cancelListener,
                                                   String title, String message) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new OpenSettingsClickListener(activity))
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .create();
        // Shown before it is returned, so the caller gets a live dialog it can dismiss.
        dialog.show();
        return dialog;
    }
}
