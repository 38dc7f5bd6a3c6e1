/*
 * Sums the bytes of a file, or of everything under a folder through the recursive sizeOf, then
 * getFileSize divides them by powers of 1024 for the unit; any unit code other than 2, 3 or 4
 * gives plain bytes.
 */
package camera.best.libfacestickercamera.core;

import java.io.File;

/**
 * Size of a file or of a folder's files in a chosen unit: 1 bytes, 2 KB, 3 MB, 4 GB.
 */
public class FileSizeUtils {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /** 0 for a missing path. */
    public static double getFileSize(String path, int sizeType) {
        long bytes = sizeOf(new File(path));
        switch (sizeType) {
            case SIZETYPE_KB:
                return bytes / 1024.0;
            case SIZETYPE_MB:
                // For example, 3145728 bytes gives 3.0 MB.
                return bytes / (1024.0 * 1024.0);
            case SIZETYPE_GB:
                return bytes / (1024.0 * 1024.0 * 1024.0);
            default:
                return bytes;
        }
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        // listFiles returns null when the folder cannot be read, and such a folder counts as 0
        // bytes.
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }
}
