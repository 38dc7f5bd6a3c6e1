package org.ixvoro.sys.io;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space of the external storage.
 */
public class StorageInfo {

    /**
     * Kilobytes free for the app on the external storage; 0 when it cannot be read.
     */
    public static long getExternalAvailableKb() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Integer division truncates, e.g. 1535 bytes gives 1 KB.
            return stat.getAvailableBytes() / 1024;
        } catch (Exception e) {
            // A read failure gives 0, the same as full storage.
            return 0;
        }
    }
}
