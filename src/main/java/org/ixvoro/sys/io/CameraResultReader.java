package org.ixvoro.sys.io;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

/**
 * Finds the picture or video that a camera or gallery app returned in the extras of its result,
 * for apps that leave the result's data empty.
 */
public class CameraResultReader {

    /**
     * The first Uri in the extras (EXTRA_OUTPUT, EXTRA_STREAM, then any other), else a string
     * extra that is a URI or an absolute file path; null when there is none.
     */
    public static Uri extractResultUri(Intent data) {
        if (data == null) {
            return null;
        }
        // The result's own data beats any extra.
        if (data.getData() != null) {
            return data.getData();
        }
        Bundle extras = data.getExtras();
        if (extras == null) {
            return null;
        }
        Object value = extras.get(MediaStore.EXTRA_OUTPUT);
        if (value instanceof Uri) {
            return (Uri) value;
        }
        value = extras.get(Intent.EXTRA_STREAM);
        if (value instanceof Uri) {
            return (Uri) value;
        }
        // Bundle key order is not fixed, so when several Uris exist the pick may vary.
        for (String key : extras.keySet()) {
            value = extras.get(key);
            if (value instanceof Uri) {
                return (Uri) value;
            }
        }
        // Strings are tried only after no key held a Uri, so a Uri anywhere wins.
        for (String key : extras.keySet()) {
            value = extras.get(key);
            if (value instanceof String) {
                String s = (String) value;
                if (s.startsWith("content://") || s.startsWith("file://")) {
                    return Uri.parse(s);
                }
                // Only absolute paths of files that exist; relative paths are ignored.
                if (s.startsWith("/") && new File(s).exists()) {
                    return Uri.fromFile(new File(s));
                }
            }
        }
        return null;
    }
}
