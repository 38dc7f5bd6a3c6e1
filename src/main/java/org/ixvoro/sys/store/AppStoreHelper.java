package org.ixvoro.sys.store;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.ixvoro.sys.check.PackageChecker;

/**
 * Opens an app when it is installed, else its page in the store.
 */
public class AppStoreHelper {

    public static final String MARKET_URL = "market://details?id=";
    public static final String WEB_STORE_URL = "http://play.google.com/store/apps/details?id=";

    public static boolean isPackageInstalled(Context context, String packageName) {
        return PackageChecker.isInstalled(context, packageName);
    }

    /**
     * Starts activityName of the installed package (its launcher activity when activityName is
     * empty or "null"), or opens the package's store page when it is not installed.
     */
    public static void openApp(Context context, String packageName, String activityName) {
        if (packageName == null) {
            return;
        }
        if (isPackageInstalled(context, packageName)) {
            Intent intent;
            // An empty name or the text "null" is treated as no activity given.
            if (activityName != null && activityName.length() > 0 && !"null".equals(activityName)) {
                intent = new Intent(Intent.ACTION_MAIN);
                // ComponentName takes the activity's full class name, not a name relative to the
                // package.
                intent.setComponent(new ComponentName(packageName, activityName));
            } else {
                // This returns null for a package without a launcher activity, and the store page
                // opens instead.
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            }
            if (intent != null) {
                // The context may not be an Activity. Starting an activity from any other context
                // without FLAG_ACTIVITY_NEW_TASK throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException | SecurityException e) {
                    // fall through to the store page
                }
            }
        }
        openStore(context, packageName);
    }

    /**
     * The store app's page of the package, or the web page when no store app is there.
     */
    public static void openStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // There is no catch around this web fallback. When no app can show the link,
            // ActivityNotFoundException reaches the caller.
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_STORE_URL + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(web);
        }
    }
}
