/*
 * Tracks a once-per-day check: recordTime stores the current epoch milliseconds as a string under
 * a store and key, and isIntervalElapsed compares that value with the clock.
 */
package beauty.musicvideo.videoeditor.powermusic.db;

import android.content.Context;

import org.ixvoro.sys.marker.CacheStore;

public class DailyCheckStore {

    /**
     * 检测 上次存储时间距今是否超过预设间隔（24小时）。
     */
    public static boolean isIntervalElapsed(Context context, String storeName, String key) {
        String lastTimeStr = CacheStore.get(context, storeName, key);
        long currentTime = System.currentTimeMillis();
        // A missing value counts as elapsed; 24*60*60*1000 is 86,400,000 ms, which fits in int
        // range.
        return lastTimeStr == null || currentTime - Long.valueOf(lastTimeStr) >= 24 * 60 * 60 * 1000;
    }

    /**
     * 记录当前时间
     */
    public static void recordTime(Context context, String storeName, String key) {
        CacheStore.put(context, storeName, key, String.valueOf(System.currentTimeMillis()));
    }
}
