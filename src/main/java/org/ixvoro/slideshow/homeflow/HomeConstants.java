package org.ixvoro.slideshow.homeflow;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

/**
 * Storage root shared by the home screen, the MV template library and the theme list, and the
 * expiry store ("net_api_max_age") of the lists they download.
 */
public class HomeConstants {

    /**
     * Root of external storage with a trailing slash; callers append the package name and their
     * own folder, e.g. rootDir + pkg + "/videoslide/".
     */
    public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

    private final SharedPreferences preferences;

    public HomeConstants(Context context) {
        this.preferences = context.getSharedPreferences("net_api_max_age", Context.MODE_PRIVATE);
    }

    /**
     * Stores the save time and max age of a cached list under key + "_now" and key + "_max_age";
     * a max age of -1 marks the list as expired. The store is the one opened in the constructor.
     */
    public void saveMaxAge(Context context, String key, long maxAge) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key + "_now", System.currentTimeMillis());
        editor.putLong(key + "_max_age", maxAge);
        // commit writes on the calling thread; for key "theme" the values land under "theme_now"
        // (milliseconds since the epoch) and "theme_max_age".
        editor.commit();
    }
}
