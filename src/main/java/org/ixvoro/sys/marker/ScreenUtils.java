package org.ixvoro.sys.marker;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp/px conversions, read from the display metrics of the given context. The
 * screen size is kept after the first read until refreshScreenMetrics reads it again.
 */
public class ScreenUtils {

    /**
     * Static and shared across contexts; 0 means not read yet. The values stay stale after a
     * rotation until refreshScreenMetrics is called.
     */
    private static int screenWidth;
    private static int screenHeight;

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    private static void readScreenSize(Context context) {
        // A missing side on either axis triggers a fresh read.
        if (screenWidth <= 0 || screenHeight <= 0) {
            refreshScreenMetrics(context);
        }
    }

    /**
     * Reads the screen size again, e.g. after the orientation changed.
     */
    public static void refreshScreenMetrics(Context context) {
        DisplayMetrics dm = metrics(context);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds half up for non-negative values. For example, 10 dp at
        // density 2.625 is 26.25, which gives 26 px. Negative values truncate toward zero instead.
        return (int) (dpValue * metrics(context).density + 0.5f);
    }

    /**
     * Every dp alias below returns exactly dip2px.
     */
    public static int dip2pxInt(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dipToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dp(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int toPixels(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /**
     * px to dp, rounded to the nearest dp.
     */
    public static int px2dip(Context context, float pxValue) {
        // For example, 1080 px at density 2.75 is 392.7, which gives 393 dp.
        return (int) (pxValue / metrics(context).density + 0.5f);
    }

    /**
     * px to sp, using the font scale of the display.
     */
    public static int pxToSp(Context context, float pxValue) {
        // scaledDensity includes the user's font scale, so the result changes with that setting.
        return (int) (pxValue / metrics(context).scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        readScreenSize(context);
        return screenWidth;
    }

    public static int getScreenW(Context context) {
        return getScreenWidth(context);
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getFullWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        readScreenSize(context);
        return screenHeight;
    }

    /**
     * Uses the cached pixel width but the current density.
     */
    public static int getScreenWidthDp(Context context) {
        return px2dip(context, getScreenWidth(context));
    }

    public static int getScreenHeightDp(Context context) {
        return px2dip(context, getScreenHeight(context));
    }

    public static int screenHeightDp(Context context) {
        return getScreenHeightDp(context);
    }

    public static int getScreenDpi(Context context) {
        return metrics(context).densityDpi;
    }

    /**
     * Height of a bottom tool bar that has no height of its own: 120 dp.
     */
    public static int getDefaultBarHeight(Context context) {
        // For example, 120 dp at density 3.0 is 360 px.
        return dip2px(context, 120.0f);
    }
}
