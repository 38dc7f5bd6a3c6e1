package com.andview.refreshview.utils;

import android.util.Log;

/**
 * Stand-in for XRefreshView's log switch (com.andview.refreshview.utils.LogUtils).
 */
public class LogUtils {

    private static boolean enabled = true;

    public static void enableLog(boolean enable) {
        enabled = enable;
    }

    public static void d(String msg) {
        if (enabled) {
            Log.d("XRefreshView", msg);
        }
    }
}
