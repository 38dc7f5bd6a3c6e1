package org.ixvoro.slideshow.ad;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Interstitial shown when the user enters an editor from a selector. It holds the main ad and a
 * secondary "level" ad; a show with a close listener always ends in that listener, at once when no
 * ad is loaded, else when the shown ad closes.
 */
public class AdManager {
    InterstitialAd ad;
    InterstitialAd levelAd;
    /**
     * Set when a request starts and cleared on an exception, so loadAd sends no second request
     * while one is pending.
     */
    boolean loading = false;
    boolean levelLoading = false;
    Context context;
    static AdManager instance;

    /**
     * Called once the user has seen or skipped the ad.
     */
    public interface AdCloseListener {
        void onClose();
    }

    /**
     * The same close callback under the name the effect selector uses.
     */
    public interface OnCloseListener extends AdCloseListener {
    }

    /**
     * Created on the first call; no locking.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * The manager in the role of the ad itself: getAd().show(listener).
     */
    public static AdManager getAd() {
        return getInstance();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void createAd(String id) {
        // Without an id or a context the previous ad, if any, is kept.
        if (TextUtils.isEmpty(id) || context == null) {
            return;
        }
        ad = new InterstitialAd(context);
        ad.setAdUnitId(id);
    }

    public void createLevelAd(String id) {
        if (TextUtils.isEmpty(id) || context == null) {
            return;
        }
        levelAd = new InterstitialAd(context);
        levelAd.setAdUnitId(id);
    }

    /**
     * Requests the main ad unless it is loading or loaded.
     */
    public void loadAd() {
        try {
            // Skipped when no ad was created, a request is pending or an ad is already loaded.
            if (!(ad == null || loading || ad.isLoaded())) {
                AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class, null).build();
                ad.setAdListener(new AdStateListener(this, null));
                ad.loadAd(request);
                loading = true;
            }
        } catch (Exception e) {
            // A failed start clears the flag so the next call can try again.
            loading = false;
        }
    }

    /**
     * Requests the main ad and the level ad.
     */
    public void loadAds() {
        loadAd();
        try {
            if (!(levelAd == null || levelLoading || levelAd.isLoaded())) {
                AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class, null).build();
                levelAd.setAdListener(new SecondaryLevelListener(this));
                levelAd.loadAd(request);
                Log.e("hhh", "level load ad");
                levelLoading = true;
            }
        } catch (Exception e) {
            levelLoading = false;
        }
    }

    /**
     * Drops a request that is still pending and asks again.
     */
    public void reload() {
        // Clearing the flag lets loadAd send a new request even while one is pending; a loaded ad
        // still blocks it.
        loading = false;
        loadAd();
    }

    public void showAd() {
        showAd(null);
    }

    /**
     * Shows the main ad, else the level ad; with neither loaded the listener runs at once.
     */
    public void showAd(AdCloseListener listener) {
        try {
            // Set from remote config by AdConfigManager; 0 or less means no blank launcher.
            int blank = AdRateChecker.blankDelay;
            if (ad != null && ad.isLoaded()) {
                // Replaces the listener set in loadAd, so the close goes to this call's listener.
                ad.setAdListener(new AdStateListener(this, listener));
                ad.show();
                if (blank > 0 && context != null) {
                    // new Handler() binds to the calling thread's Looper, so showAd needs a thread
                    // that has one. The launcher runs 100 ms after show.
                    new Handler().postDelayed(new SecondaryBlankLauncher(this), 100);
                }
            } else if (levelAd != null && levelAd.isLoaded()) {
                // The level ad's listener has no callback, so the caller goes on now.
                levelAd.setAdListener(new SecondaryLevelListener(this));
                levelAd.show();
                if (blank > 0 && context != null) {
                    new Handler().postDelayed(new SecondaryBlankLauncher(this), 100);
                }
                if (listener != null) {
                    listener.onClose();
                }
            } else if (listener != null) {
                listener.onClose();
            }
        } catch (Exception e) {
            // Any exception still ends in the listener, so a caller waiting on the close goes on.
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    /**
     * Same as showAd(listener), under another name.
     */
    public void showAdWithCallback(AdCloseListener listener) {
        showAd(listener);
    }

    public void show(AdCloseListener listener) {
        showAd(listener);
    }
}
