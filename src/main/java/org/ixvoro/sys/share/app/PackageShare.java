package org.ixvoro.sys.share.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import org.ixvoro.sys.check.PackageChecker;
import org.ixvoro.sys.store.AppStoreHelper;

/**
 * Shares a file straight to one app. When the app is missing, the user is told and its store page
 * opens.
 */
public class PackageShare {

    /**
     * type "photo" sends an image, "video" a video, anything else plain text; text goes along as
     * the message (may be empty).
     */
    public static boolean share(Activity activity, String packageName, String type, String text, Uri uri) {
        // When the app is missing the user sees a toast, the store opens and nothing is sent.
        if (!PackageChecker.isInstalled(activity, packageName)) {
            Toast.makeText(activity, "The app is not installed", Toast.LENGTH_SHORT).show();
            AppStoreHelper.openStore(activity, packageName);
            return false;
        }
        Intent intent = buildSendIntent(type, text, uri);
        // setPackage keeps the system chooser out; only that app may receive the intent.
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static Intent buildSendIntent(String type, String text, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if ("photo".equals(type)) {
            intent.setType("image/*");
        } else if ("video".equals(type)) {
            intent.setType("video/*");
        } else {
            intent.setType("text/plain");
        }
        if (uri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The read grant lets the receiving app open a content URI it could not otherwise
            // read.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Null or empty text adds no EXTRA_TEXT.
        if (text != null && text.length() > 0) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        return intent;
    }
}
