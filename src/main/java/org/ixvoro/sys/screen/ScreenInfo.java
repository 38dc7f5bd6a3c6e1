package org.ixvoro.sys.screen;

import android.content.Context;

import org.ixvoro.sys.marker.ScreenUtils;

/**
 * Screen width, as ScreenUtils gives it.
 */
public class ScreenInfo {

    public static int getScreenWidth(Context context) {
        // Passes straight through to ScreenUtils; nothing is cached here.
        return ScreenUtils.getScreenWidth(context);
    }
}
