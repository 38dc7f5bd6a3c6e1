package org.ixvoro.slideshow.sticker.online;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's premium state, read once at start from the app's preference store (name + "_premium",
 * key "is_premium"). It decides which sticker groups the sticker server is asked for. Nothing in
 * the app buys premium, so it stays false unless that preference was written.
 */
public class PremiumState {

    /**
     * Told the state once it has been read.
     */
    public interface StateListener {
        void onPremiumState(boolean premium);
    }

    /**
     * Stays false until init runs; isPremium called earlier reports no premium.
     */
    private static boolean premium = false;

    public static void init(Context context, String appName, StateListener listener) {
        SharedPreferences preferences = context.getSharedPreferences(appName + "_premium", Context.MODE_PRIVATE);
        premium = preferences.getBoolean("is_premium", false);
        if (listener != null) {
            // The listener is called at once, on the calling thread.
            listener.onPremiumState(premium);
        }
    }

    public static boolean isPremium() {
        return premium;
    }
}
