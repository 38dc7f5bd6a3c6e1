/*
 * Stand-in for the face-tracking helper of the Face++ SDK (com.facepp.library), which is not
 * served. The face-sticker camera only creates it with its activity, so the stand-in keeps the
 * application context and tracks nothing.
 */
package com.facepp.library.util;

import android.content.Context;

public class FaceUtil {
    private final Context context;

    public FaceUtil(Context context) {
        this.context = context.getApplicationContext();
    }
}
