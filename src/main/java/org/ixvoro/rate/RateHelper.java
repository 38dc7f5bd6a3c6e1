/*
 * Keeps counters and flags that decide whether the rate feature shows, stored as decimal strings
 * under the CacheStore store "bvc_rate_prefs", and reads settings from a RateConfig with fixed
 * fallbacks when the config is null. Each getter parses its key and falls back to a default on
 * empty or unparseable text, and each increment or set method writes the new value back as a
 * string. Some getters also seed an empty key with their default, so the first read leaves the key
 * present. shouldShowRate combines the stored opt-out flag with a random draw against the config's
 * percentage.
 */
package org.ixvoro.rate;

import android.content.Context;
import android.text.TextUtils;

import java.util.Random;

import org.ixvoro.sys.marker.CacheStore;

public class RateHelper {

    /**
     * Used as the percentage for isChanceHit; with a null config it is 100, so the draw always
     * hits.
     */
    public static long getChancePercent(RateConfig rateConfig) {
        return rateConfig != null ? rateConfig.getScoreRate() : 100;
    }

    public static boolean isModeTwo(Context context, RateConfig rateConfig) {
        return getRateMode(context, rateConfig) == 2;
    }

    public static long getGroupType(RateConfig rateConfig) {
        if (rateConfig != null) {
            return rateConfig.getRateUser();
        } else {
            return 1;
        }
    }

    public static boolean isGroupTwo(RateConfig rateConfig) {
        return getGroupType(rateConfig) == 2;
    }

    /**
     * Writes the config's getRateInternal() value plus one, not the stored interval plus one; a
     * null config gives 2 + 1 = 3.
     */
    public static void incrementShowInterval(Context context, RateConfig rateConfig) {
        long defaultGroup = getDefaultGroup(rateConfig);
        CacheStore.putString(context, "bvc_rate_prefs", "bvc_show_interval", "" + (defaultGroup + 1));
    }

    /**
     * Resets the count to 0 when more than 24 hours have passed since bvc_last_show_time. The
     * window runs from the stored timestamp, not from midnight: stored at 10:00, read at 11:00 the
     * next day gives 25 h, so both keys are rewritten and 0 is returned.
     */
    public static int getTodayShowCount(Context context) {
        long lastTime = 0;
        String beginning = CacheStore.getString(context, "bvc_rate_prefs", "bvc_last_show_time");
        if (!TextUtils.isEmpty(beginning)){
            try {
                lastTime = Long.parseLong(beginning);
            } catch (Exception e) {
                lastTime = 0;
            }
        } else {
            // lastTime stays 0 here, so the 24-hour check below also fires on this first call and
            // rewrites the timestamp along with a zero count.
            CacheStore.putString(context, "bvc_rate_prefs", "bvc_last_show_time", "" + System.currentTimeMillis());
        }
        long value = 0;
        String firstTime = CacheStore.getString(context, "bvc_rate_prefs", "bvc_today_show");

        if (!TextUtils.isEmpty(firstTime)) {
            try {
                value = Long.parseLong(firstTime);
            } catch (Exception e) {
                value = 0;
            }
        } else {
            CacheStore.putString(context, "bvc_rate_prefs", "bvc_today_show", "" + value);
        }
        // An unparseable timestamp also counts as 0 and triggers the reset.
        long time = System.currentTimeMillis() - lastTime;
        if (time > 24 * 3600 * 1000) {
            CacheStore.putString(context, "bvc_rate_prefs", "bvc_last_show_time", "" + System.currentTimeMillis());
            CacheStore.putString(context, "bvc_rate_prefs", "bvc_today_show", "" + 0);
            value = 0;
        }
        return (int) value;
    }

    public static boolean hasUserEntered(Context context) {
        long value = 0;
        String beginning = CacheStore.getString(context, "bvc_rate_prefs", "bvc_user_enter_cnt");
        if (!TextUtils.isEmpty(beginning)) {
            try {
                value = Long.parseLong(beginning);
            } catch (Exception e) {
                value = 0;
            }
        }
        return value > 0;
    }

    public static void setDontShowAgain(Context context) {
        CacheStore.putString(context, "bvc_rate_prefs", "bvc_rate_dont_show_again", "" + 1);
    }

    /**
     * On an empty key the first call only writes "0"; the next call sees 0 < 1 and writes "1". So
     * hasUserEntered turns true only after the second call, and the value never goes above 1 here.
     */
    public static void recordUserEnter(Context context) {
        long value = 0;
        String beginning = CacheStore.getString(context, "bvc_rate_prefs", "bvc_user_enter_cnt");
        if (TextUtils.isEmpty(beginning)) {
            CacheStore.putString(context, "bvc_rate_prefs", "bvc_user_enter_cnt", "" + value);
        } else {
            try {
                value = Long.parseLong(beginning);
            } catch (Exception e) {
                value = 0;
            }
            if (value < 1) {
                CacheStore.putString(context, "bvc_rate_prefs", "bvc_user_enter_cnt", "" + 1);
            }
        }
    }

    public static void incrementTotalShow(Context context) {
        long totalShow = getTotalShow(context);
        CacheStore.putString(context, "bvc_rate_prefs", "bvc_total_show", "" + (totalShow + 1));
    }

    /**
     * Does not check the 24-hour window; getTodayShowCount is where the count is reset.
     */
    public static void incrementTodayShow(Context context) {
        long value = 0;
        String firstTime = CacheStore.getString(context, "bvc_rate_prefs", "bvc_today_show");

        if (!TextUtils.isEmpty(firstTime)) {
            try {
                value = Long.parseLong(firstTime);
            } catch (Exception e) {
                value = 0;
            }
        }
        CacheStore.putString(context, "bvc_rate_prefs", "bvc_today_show", "" + (value + 1));
    }

    public static long getRateMode(Context context, RateConfig rateConfig) {
        if (rateConfig != null) {
            return rateConfig.getRatePosition();
        } else {
            return 1;
        }
    }

    public static long getDefaultGroup(RateConfig rateConfig) {
        if (rateConfig != null) {
            return rateConfig.getRateInternal();
        } else {
            return 2;
        }
    }

    public static boolean isRateModeOne(Context context, RateConfig rateConfig) {
        return getRateMode(context, rateConfig) == 1;
    }

    /**
     * Unlike the counter getters, writes nothing back when the key is empty or unparseable.
     */
    public static long getMaxTimesPerUser(Context context) {
        String firstTime = CacheStore.getString(context, "bvc_rate_prefs", "bvc_rate_max_times_per_user");
        long value = 2;
        if (!TextUtils.isEmpty(firstTime)) {
            try {
                value = Long.parseLong(firstTime);
            } catch (Exception e) {
                value = 2;
            }
        }
        return value;
    }

    /**
     * A null Context or empty JSON is ignored, so a previously stored rate_json stays.
     */
    public static void saveRateJson(Context context, String json) {
        if (context != null && !TextUtils.isEmpty(json)) {
            CacheStore.putString(context, "bvc_rate_prefs", "rate_json", json);
        }
    }

    public static String getRateJson(Context context) {
        return CacheStore.getString(context, "bvc_rate_prefs", "rate_json");
    }

    /**
     * Returns -1 when the key is empty or unparseable, and writes nothing back.
     */
    public static long getMaxTimesPerDay(Context context) {
        String firstTime = CacheStore.getString(context, "bvc_rate_prefs", "bvc_rate_max_times_per_day");
        long value = -1;
        if (!TextUtils.isEmpty(firstTime)) {
            try {
                value = Long.parseLong(firstTime);
            } catch (Exception e) {
                value = -1;
            }
        }
        return value;
    }

    public static long getTotalShow(Context context) {
        long value = 0;
        String firstTime = CacheStore.getString(context, "bvc_rate_prefs", "bvc_total_show");
        if (!TextUtils.isEmpty(firstTime)) {
            try {
                value = Long.parseLong(firstTime);
            } catch (Exception e) {
                value = 0;
            }
        } else {
            CacheStore.putString(context, "bvc_rate_prefs", "bvc_total_show", "" + value);
        }
        return value;
    }

    /**
     * An empty key is seeded with "0"; an unparseable value reads as 0 but stays stored unchanged.
     */
    public static long getShowInterval(Context context) {
        long showInterval = 0;
        String firstTime = CacheStore.getString(context, "bvc_rate_prefs", "bvc_show_interval");
        if (!TextUtils.isEmpty(firstTime)) {
            try {
                showInterval = Long.parseLong(firstTime);
            } catch (Exception e) {
                showInterval = 0;
            }
        } else {
            CacheStore.putString(context, "bvc_rate_prefs", "bvc_show_interval", "" + showInterval);
        }
        return showInterval;
    }

    /**
     * Any nonzero flag, such as the 1 that setDontShowAgain writes, blocks showing. An unparseable
     * flag counts as 0, and the random draw then decides.
     */
    public static boolean shouldShowRate(Context context, RateConfig rateConfig) {
        long dontShowAgain = 0;
        String firstTime = CacheStore.getString(context, "bvc_rate_prefs", "bvc_rate_dont_show_again");
        boolean shouldShow;
        if (!TextUtils.isEmpty(firstTime)) {
            try {
                dontShowAgain = Long.parseLong(firstTime);
            } catch (Exception e) {
                dontShowAgain = 0;
            }
        }
        shouldShow = dontShowAgain == 0;
        if (shouldShow) {
            long chance = getChancePercent(rateConfig);
            shouldShow = isChanceHit(chance);
        }
        return shouldShow;
    }

    public static void updateShowInterval(Context context, boolean reset) {
        if (reset) {
            CacheStore.putString(context, "bvc_rate_prefs", "bvc_show_interval", "" + 0);
        } else {
            long showInterval = getShowInterval(context);
            CacheStore.putString(context, "bvc_rate_prefs", "bvc_show_interval", "" + (showInterval + 1));
        }
    }

    /**
     * nextInt(100) + 1 draws from 1 to 100, and a draw at or below percent hits: percent 30 hits
     * on 30 of the 100 outcomes. Percent 100 or more always hits, and 0 or below returns false
     * without drawing.
     */
    public static Boolean isChanceHit(long percent) {
        if (percent > 0) {
            Random random = new Random();
            int value = random.nextInt(100) + 1;
            if (value <= percent) {
                return true;
            }
        }
        return false;
    }

}
