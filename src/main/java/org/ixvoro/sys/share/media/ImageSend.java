package org.ixvoro.sys.share.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import org.ixvoro.sys.share.app.PackageShare;

/**
 * Sends an image to another app: through the system chooser, or to the app the user set as
 * default for sending images.
 */
public class ImageSend {

    public static void send(Activity activity, Uri uri, boolean withChooser) {
        Intent intent = PackageShare.buildSendIntent("photo", null, uri);
        try {
            // Without the chooser the system opens the default app for images, or asks the user
            // when none is set; with no app at all nothing happens.
            activity.startActivity(withChooser ? Intent.createChooser(intent, "Share") : intent);
        } catch (ActivityNotFoundException e) {
            // no app can receive an image
        }
    }
}
