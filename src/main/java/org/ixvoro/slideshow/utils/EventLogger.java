package org.ixvoro.slideshow.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class EventLogger {

    /**
     * log event
     * @param context 上下文
     * @param event event key
     * @param key 扩展key
     * @param value 扩展key对应的值
     */
    public static void logEvent(Context context,String event, String key, String value) {
        // Drops the event silently when any argument is null or empty, so one missing field loses
        // the whole event.
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value) || TextUtils.isEmpty(event))
            return;
        // Each call sends exactly one key/value pair with the event.
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        com.flurry.android.FlurryAgent.logEvent(event, map);
    }
}
