/*
 * Three static pass-throughs to ScreenUtils that take the same arguments and return its results
 * unchanged; the class holds no state, so callers need no instance or setup.
 */
package org.ixvoro.sys.utils;

import android.content.Context;

import org.ixvoro.sys.marker.ScreenUtils;

/**
 * Screen size and dp conversion, as ScreenUtils gives them.
 */
public class ScreenSize {

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    public static int dipToPx(Context context, float dp) {
        return ScreenUtils.dip2px(context, dp);
    }
}
