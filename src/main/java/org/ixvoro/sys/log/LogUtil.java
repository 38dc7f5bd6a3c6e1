package org.ixvoro.sys.log;

import org.ixvoro.sys.marker.Logger;

/**
 * Tagged log output, the same as Logger under the name the ad views use.
 */
public class LogUtil {

    /**
     * Forwards to Logger, so a null message prints as "null" here too.
     */
    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger.error(tag, msg);
    }
}
