/*
 * Sends an image to one fixed app through PackageShare with no message text; returns false when
 * that app is missing or cannot take it.
 */
package org.ixvoro.sys.share.app;

import android.app.Activity;
import android.net.Uri;

import org.ixvoro.sys.apps.PackageNames;

/**
 * Shares an image straight to Instagram.
 */
public class DirectShare {

    public static boolean share(Activity activity, Uri uri) {
        return PackageShare.share(activity, PackageNames.INSTAGRAM, "photo", "", uri);
    }
}
