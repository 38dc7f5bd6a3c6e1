package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry
 * serves. There is no config server: a fetch completes with no values, so after activate the
 * active values stay empty and every key answers its default ("" for a string, 0 for a number).
 */
public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Fetches the values of the server; with no server the fetched set is empty.
     */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        // The interval is ignored, unlike Firebase, which serves cached values while the interval
        // has not passed.
        synchronized (this) {
            fetched.clear();
        }
        return Tasks.forResult(null);
    }

    /**
     * Makes the last fetched values the active ones; true when that changed them.
     */
    public synchronized Task<Boolean> activate() {
        boolean changed = !active.equals(fetched);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(changed);
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    /**
     * The active value as a number; a missing or non-numeric value gives the default.
     */
    public synchronized long getLong(String key) {
        String value = active.get(key);
        if (value == null) {
            return DEFAULT_VALUE_FOR_LONG;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }
}
