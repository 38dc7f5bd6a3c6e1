package camera.best.libfacestickercamera.utils;

import android.util.Log;

/**
 * Log helpers of the camera library: errors and debug lines under a tag.
 */
public class LogUtils {

    /**
     * Passes the tag and the message to android.util.Log unchanged.
     */
    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }
}
