/*
 * Shows a short toast through ToastCompat for non-null text, using whatever context is stored in
 * the static appContext.
 */
package org.ixvoro.slideshow.utils;

import android.content.Context;
import android.widget.Toast;

import org.ixvoro.cache.ToastCompat;

/**
 * Toast Util
 */
@Deprecated
public class ToastUtil {
    public static Context appContext;

    public static void showToast(String text) {
        if (text != null) {
            ToastCompat.showText(appContext, text, Toast.LENGTH_SHORT);
        }
    }
}
