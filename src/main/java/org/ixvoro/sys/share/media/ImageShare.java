package org.ixvoro.sys.share.media;

import android.app.Activity;
import android.net.Uri;

/**
 * Shares an image through the system chooser.
 */
public class ImageShare {

    public static void share(Activity activity, Uri uri) {
        // Always uses the chooser, so the user picks the receiving app.
        ImageSend.send(activity, uri, true);
    }
}
