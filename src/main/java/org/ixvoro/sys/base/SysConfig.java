package org.ixvoro.sys.base;

/**
 * Memory budget of the picture pickers, read from the heap limit of the process.
 */
public class SysConfig {

    /** Largest heap of the process, in kilobytes. */
    public static long maxMemoryKb = Runtime.getRuntime().maxMemory() / 1024;
    /** Longest side of a picker thumbnail, in pixels. */
    public static int thumbnailSize = 256;

    /**
     * Reads the heap limit again; a heap of 64 MB or less gets smaller thumbnails (128 px).
     */
    public static void init() {
        maxMemoryKb = Runtime.getRuntime().maxMemory() / 1024;
        // 64 * 1024 KB is 64 MB; e.g. a 48 MB heap gives 128 px thumbnails, a 256 MB heap 256 px.
        thumbnailSize = maxMemoryKb <= 64 * 1024 ? 128 : 256;
    }
}
