/*
 * Holds two AdMob interstitials in a process-wide singleton: a level ad and a fallback "all" ad.
 * setContext must run before createAllAd or createLevelAd, because both build their ad from the
 * stored context. loadAds sends a request for each ad that exists and is neither loading nor
 * loaded. The listeners set at creation clear the loading flags. Showing prefers the level ad,
 * swaps in a show-time listener and, when AdRateChecker.blankDelay is positive, posts a launcher
 * 100 ms later; exceptions are swallowed.
 */
package org.ixvoro.slideshow.ad;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdManager {
    InterstitialAd levelAd;
    InterstitialAd allAd;
    /**
     * Keeps loadAds from sending a second request while one is pending; loadAds sets these and the
     * creation-time listeners clear them.
     */
    boolean allLoading = false;
    boolean levelLoading = false;
    Context context;
    /**
     * Created lazily on the first getInstance call and then reused.
     */
    static InterstitialAdManager instance;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public void createAllAd(String id) {
        // TextUtils.isEmpty is true for null as well as "", so either leaves any earlier ad
        // unchanged.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        allAd = new InterstitialAd(context);
        allAd.setAdUnitId(id);
        allAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Clearing the flag on failure as well as success lets the next loadAds call retry
                // a failed ad.
                allLoading = false;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                allLoading = false;
            }
        });
    }

    public void createLevelAd(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        levelAd = new InterstitialAd(context);
        levelAd.setAdUnitId(id);
        levelAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                levelLoading = false;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                levelLoading = false;
            }
        });
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void loadAds() {
        try {
            // Skips the request when the ad is absent, a request is already in flight, or an ad is
            // already loaded.
            if (!(levelAd == null || levelLoading || levelAd.isLoaded())) {
                AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class, null).build();
                levelAd.loadAd(request);
                Log.e("hhh", "level load ad");
                // The flag is set only after loadAd returns; if loadAd throws, the catch leaves it
                // false so a later call can retry.
                levelLoading = true;
            }
            if (!(allAd == null || allLoading || allAd.isLoaded())) {
                AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class, null).build();
                allAd.loadAd(request);
                Log.e("hhh", "all load ad");
                allLoading = true;
            }
        } catch (Exception e) {

        }
    }

    public void showAd() {
        try {
            // Only whether the value is positive matters here; the launcher always runs after a
            // fixed 100 ms.
            int blank = AdRateChecker.blankDelay;
            if (levelAd != null && levelAd.isLoaded()) {
                // This replaces the creation-time listener, so that listener no longer clears
                // levelLoading for this ad.
                levelAd.setAdListener(new LevelInterstitialListener(this));
                Log.e("hhh", "level show");
                levelAd.show();
                if (blank > 0 && context != null) {
                    // new Handler() uses the calling thread's Looper, so on a thread without one
                    // it throws after show() has run and the catch swallows it.
                    new Handler().postDelayed(new LevelBlankLauncher(this), 100);
                }
            } else if (allAd != null && allAd.isLoaded()) {
                allAd.setAdListener(new AllInterstitialListener(this));
                Log.e("hhh", "all show ad");
                allAd.show();
                if (blank > 0 && context != null) {
                    new Handler().postDelayed(new AllBlankLauncher(this), 100);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Unlike showAd, the caller always hears onClose: right away when no ad is ready or something
     * throws, otherwise through the show-time listener.
     */
    public void showAdWithCallback(AdManager.AdCloseListener listener) {
        try {
            int blank = AdRateChecker.blankDelay;
            if (levelAd != null && levelAd.isLoaded()) {
                levelAd.setAdListener(new LevelCallbackListener(this, listener));
                levelAd.show();
                if (blank > 0 && context != null) {
                    new Handler().postDelayed(new LevelCallbackBlankLauncher(this), 100);
                }
            } else if (allAd != null && allAd.isLoaded()) {
                allAd.setAdListener(new AllCallbackListener(this, listener));
                allAd.show();
                if (blank > 0 && context != null) {
                    new Handler().postDelayed(new AllCallbackBlankLauncher(this), 100);
                }
            } else if (listener != null) {
                listener.onClose();
            }
        } catch (Exception e) {
            // This also runs if the exception comes after show() has already started the ad.
            if (listener != null) {
                listener.onClose();
            }
        }
    }
}
