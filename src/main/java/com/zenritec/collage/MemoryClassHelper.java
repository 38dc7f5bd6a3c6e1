package com.zenritec.collage;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Picks picture sizes from the memory the system gives this app: devices with a small heap get
 * smaller photos and a smaller saved collage.
 */
public class MemoryClassHelper {
    /** Set by updateMemoryClass when the heap is 64 MB or less, or the device is a low-RAM one. */
    public static boolean isLowMemory = false;
    /**
     * 128 MB is assumed until updateMemoryClass runs.
     */
    private static int memoryClass = 128;

    public static void updateMemoryClass(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without the service, the earlier values stay.
        if (manager == null) {
            return;
        }
        memoryClass = manager.getMemoryClass();
        // getMemoryClass gives megabytes.
        isLowMemory = memoryClass <= 64 || manager.isLowRamDevice();
    }

    /**
     * True when the app asked for a large heap and the system grants one bigger than the normal
     * heap.
     */
    public static boolean hasLargeHeap(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        boolean asked = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        // A large heap no bigger than the normal one counts as none.
        return asked && manager.getLargeMemoryClass() > manager.getMemoryClass();
    }

    /**
     * Width in pixels of the saved collage for a quality name: "high", "middle" or "low" (any
     * other name counts as "middle").
     */
    public static int getSizeForQuality(String quality) {
        if ("high".equals(quality)) {
            // Low-memory devices drop a step, so high goes from 1600 to 1280 and low from 800 to
            // 612.
            return isLowMemory ? 1280 : 1600;
        } else if ("low".equals(quality)) {
            return isLowMemory ? 612 : 800;
        }
        return isLowMemory ? 960 : 1280;
    }
}
