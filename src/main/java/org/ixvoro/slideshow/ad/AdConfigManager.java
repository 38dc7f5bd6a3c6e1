package org.ixvoro.slideshow.ad;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zenritec.photoeditor.useless.IConfig;

import org.ixvoro.sys.marker.CacheStore;

/**
 * Fetches the remote ad configuration at start and copies it into the stores the app reads: the
 * "config_info" switches (read by com.zenritec.photoeditor.videoeditor.config.AdConfigManager), the
 * ad ids (DownloadAdPrefs), the API payloads (ApiAdPrefs), the native rate table, the interstitial
 * ids and the AdRateChecker delays. Empty remote values leave what is stored.
 */
public class AdConfigManager {
    /**
     * Keys copied as they are into the "config_info" store.
     */
    static final String[] CONFIG_INFO_KEYS = {"effect_ad_show", "theme_ad_show", "coins_use",
            "download_native_ad_rate", "photo_select_banner_ad_style", "watermaker_show",
            "download_ad_rate", "app_rec"};

    static AdConfigManager instance;
    FirebaseRemoteConfig config;
    IConfig listener;

    public static AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    /**
     * Starts the fetch; ConfigCompleteListener applies the outcome and tells the config reader.
     */
    public void init(Context context) {
        // The fetch callback may run after the calling activity is gone, so the application
        // context is kept where there is one.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        listener = com.zenritec.photoeditor.videoeditor.config.AdConfigManager.getInstance();
        config = FirebaseRemoteConfig.getInstance();
        // fetch takes a cache expiration in seconds: values fetched in the last 3600 s (one hour)
        // come from cache, not the server.
        config.fetch(3600).addOnCompleteListener(new ConfigCompleteListener(this, appContext));
    }

    void applyConfig(Context context) {
        if (config == null || context == null) return;
        // Empty values are skipped, so the stored value stays.
        for (String key : CONFIG_INFO_KEYS) {
            String value = config.getString(key);
            if (!TextUtils.isEmpty(value)) {
                CacheStore.putString(context, "config_info", key, value);
            }
        }
        String rateInfo = config.getString("rate_info_json");
        if (!TextUtils.isEmpty(rateInfo)) {
            CacheStore.putString(context, "ad_rate_info", "rate_info_json", rateInfo);
        }

        // The ids go to the stores as they come, without the empty check used above.
        DownloadAdPrefs.saveBanner(context, config.getString("banner"));
        DownloadAdPrefs.saveBackId(context, config.getString("back_id"));
        DownloadAdPrefs.saveDownloadNative(context, config.getString("download_native"));
        DownloadAdPrefs.saveShareNativeId(context, config.getString("share_native_id"));
        ApiAdPrefs.saveTheme(context, config.getString("theme"));
        ApiAdPrefs.saveHomeSlide(context, config.getString("homeslide"));
        ApiAdPrefs.saveVideoSlide(context, config.getString("videoslide"));

        // getLong gives 0 for a key with no value, so an unset key writes 0 here; a blankDelay of
        // 0 turns off the blank launcher in AdManager.showAd. The cast to int drops high bits of
        // larger values.
        AdRateChecker.defaultRate = (int) config.getLong("default_rate");
        AdRateChecker.blankDelay = (int) config.getLong("blank_delay");
        AdRateChecker.touchOverlayDelay = (int) config.getLong("touch_overlay_delay");

        InterstitialAdManager interstitials = InterstitialAdManager.getInstance();
        interstitials.setContext(context);
        interstitials.createLevelAd(config.getString("level_interstitial_id"));
        interstitials.createAllAd(config.getString("all_interstitial_id"));
        AdManager enterAd = AdManager.getInstance();
        // The context must be set before createAd and createLevelAd, which ignore ids while it is
        // null.
        enterAd.setContext(context);
        enterAd.createAd(config.getString("enter_interstitial_id"));
        enterAd.createLevelAd(config.getString("enter_level_interstitial_id"));
    }

    /**
     * Takes the listener as an argument; null does nothing.
     */
    void notifyListener(IConfig listener) {
        if (listener != null) {
            listener.onAdConfigLoaded();
        }
    }
}
