package org.ixvoro.filter.blend;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Display cutout ("notch") helpers: whether the screen has one, its height, and full-screen
 * drawing into the cutout area with the system bars kept hidden.
 */
public class NotchUtils {
    private NotchUtils() {
    }

    /** True when the window's insets report a display cutout (API 28 and up). */
    public static boolean hasNotch(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        if (insets == null) {
            return false;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }

    /** Height of the cutout: the status bar height, which a notched screen makes room for. */
    public static int getNotchHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Lets the window draw into the cutout on the short edges and keeps the bars hidden: the
     * immersive flags are set now and again whenever the bars come back.
     */
    public static void applyNotchMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
        View decor = activity.getWindow().getDecorView();
        ImmersiveModeListener listener = new ImmersiveModeListener(activity);
        decor.setOnSystemUiVisibilityChangeListener(listener);
        listener.onSystemUiVisibilityChange(decor.getSystemUiVisibility());
    }
}
