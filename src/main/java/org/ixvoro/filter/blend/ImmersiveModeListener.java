/*
 * Puts the activity back into fullscreen whenever the system UI visibility changes, hiding the
 * status and navigation bars again after they reappear. The visibility argument is ignored; the
 * same flags are set on every call.
 */
package org.ixvoro.filter.blend;

import android.app.Activity;
import android.os.Build;
import android.view.View;

final class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {

    final Activity activity;

    ImmersiveModeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Get into immersive mode
        int flags;
        // IMMERSIVE_STICKY exists from KitKat on; older versions get LOW_PROFILE, which dims the
        // bars instead of keeping them hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
