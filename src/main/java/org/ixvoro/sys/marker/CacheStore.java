package org.ixvoro.sys.marker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small string store: each store name is a private SharedPreferences file, and a missing key reads
 * as null.
 */
public class CacheStore {

    private static SharedPreferences prefs(Context context, String storeName) {
        // MODE_PRIVATE keeps the file readable by this app only.
        return context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value, or null when the key was never written.
     */
    public static String get(Context context, String storeName, String key) {
        // Without a context a read gives null, the same as a missing key.
        if (context == null) {
            return null;
        }
        // A key stored under another type makes getString throw ClassCastException.
        return prefs(context, storeName).getString(key, null);
    }

    /**
     * All getter aliases behave exactly like get; all setter aliases behave like put.
     */
    public static String getString(Context context, String storeName, String key) {
        return get(context, storeName, key);
    }

    public static String getValue(Context context, String storeName, String key) {
        return get(context, storeName, key);
    }

    /**
     * Stores the value and writes the file at once; a null value removes the key.
     */
    public static void put(Context context, String storeName, String key, String value) {
        // Without a context the write is silently dropped.
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs(context, storeName).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        // commit writes to disk before returning, so it blocks the calling thread; apply would
        // write in the background instead.
        editor.commit();
    }

    public static void putString(Context context, String storeName, String key, String value) {
        put(context, storeName, key, value);
    }

    public static void putValue(Context context, String storeName, String key, String value) {
        put(context, storeName, key, value);
    }

    public static void save(Context context, String storeName, String key, String value) {
        put(context, storeName, key, value);
    }

    public static void saveValue(Context context, String storeName, String key, String value) {
        put(context, storeName, key, value);
    }

    public static void setValue(Context context, String storeName, String key, String value) {
        put(context, storeName, key, value);
    }
}
