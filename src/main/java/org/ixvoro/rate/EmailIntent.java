package org.ixvoro.rate;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

/**
 * Feedback mail: opens the mail app with the address, a subject naming the app and a body with
 * the app version and the device. send() throws ActivityNotFoundException when no mail app is
 * installed.
 */
public class EmailIntent {

    public static final String DEFAULT_ADDRESS = "mailto:support@app.example";

    private final Activity activity;
    private String uri = DEFAULT_ADDRESS;

    public EmailIntent(Activity activity) {
        this.activity = activity;
    }

    /**
     * A mail address, with or without "mailto:".
     */
    public void setAddress(String address) {
        if (address == null) {
            return;
        }
        // Only a lower-case "mailto:" prefix is recognised; any other address gets the prefix
        // added. A null address keeps the current uri.
        this.uri = address.startsWith("mailto:") ? address : "mailto:" + address;
    }

    /**
     * Unlike setAddress, the value is taken as given with no scheme added. Null is ignored.
     */
    public void setUri(String uri) {
        if (uri != null) {
            this.uri = uri;
        }
    }

    public String getUri() {
        return uri;
    }

    public Intent buildIntent() {
        // ACTION_SENDTO with a mailto uri offers only apps that handle mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(uri));
        String appName = String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        intent.putExtra(Intent.EXTRA_SUBJECT, appName + " feedback");
        // The body starts with blank lines so the user types above the app and device lines.
        intent.putExtra(Intent.EXTRA_TEXT, "\n\n----\nApp: " + activity.getPackageName() + " " + versionName()
                + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n");
        return intent;
    }

    private String versionName() {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            // If the version lookup fails the mail is still built, with an empty version after the
            // package name.
            return "";
        }
    }

    public void send() {
        activity.startActivity(buildIntent());
    }
}
