/*
 * Rolls a percentage chance whose threshold is a Remote Config string, and holds static ad timing
 * settings that other classes in this package read.
 */
package org.ixvoro.slideshow.ad;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Random;

public class AdRateChecker {
    public static int defaultRate;
    public static int blankDelay;
    public static int touchOverlayDelay;

    private static boolean rollChance(int maxValue, String value) {
        if (value == null || value.length() == 0 || !value.matches("^\\d+$"))
            return false;
        // Draws 1..maxValue; with maxValue 100 and value "30", draws 1 to 30 pass for a 30%
        // chance, "0" never passes and "100" always does, while empty or non-digit values such as
        // "-5" return false earlier.
        int chance = new Random().nextInt(maxValue) + 1;
        return chance <= Integer.parseInt(value);
    }

    public static boolean rollByConfig(String key) {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        String value = remoteConfig.getString(key);
        return rollChance(100, value);
    }
}
