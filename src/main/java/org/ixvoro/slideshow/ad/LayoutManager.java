package org.ixvoro.slideshow.ad;

import android.app.Activity;

import java.util.WeakHashMap;

/**
 * One manager per activity for the native ad views placed in it; activities are keyed weakly so
 * that a closed screen is not kept alive.
 */
public class LayoutManager {
    /**
     * A manager must never hold its Activity, or the weak key would stay reachable and never be
     * cleared.
     */
    private static final WeakHashMap<Activity, LayoutManager> managers = new WeakHashMap<>();

    private LayoutManager() {
    }

    public static synchronized LayoutManager getInstance(Activity activity) {
        LayoutManager manager = managers.get(activity);
        if (manager == null) {
            manager = new LayoutManager();
            managers.put(activity, manager);
        }
        return manager;
    }
}
