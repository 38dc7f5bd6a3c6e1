/*
 * Reads ad and feature settings stored as strings under the "config_info" group of CacheStore and
 * turns them into defaults, flags, numbers or a random draw. A single shared instance comes from
 * getInstance, created on its first call. It holds no state, so every getter re-reads the store.
 * Missing or empty text becomes "0" for the string getters, 0 for the int getters and false for
 * the boolean ones.
 */
package com.zenritec.photoeditor.videoeditor.config;

import android.content.Context;
import android.text.TextUtils;

import com.zenritec.photoeditor.useless.IConfig;

import java.util.Random;

import org.ixvoro.sys.marker.CacheStore;

public class AdConfigManager implements IConfig {
      static AdConfigManager instance = null;

    public static AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    public String getEffectAdShow(Context context) {
        String value = CacheStore.getString(context, "config_info", "effect_ad_show");
        if (value == null || value.length() <= 0) {
            value = "0";
        }
        return value;
    }

    public String getThemeAdShow(Context context) {

        String value = CacheStore.getString(context, "config_info", "theme_ad_show");
        if (value == null || value.length() <= 0) {
            value = "0";
        }
        return value;
    }

    /**
     * True only for the exact string "1"; "true", " 1" or any other value gives false.
     */
    public boolean isCoinsUseEnabled(Context context) {
        String value = CacheStore.getString(context, "config_info", "coins_use");

        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return "1".equals(value);
    }

    /**
     * Draws 0..99 and shows when the draw is below the rate, so a rate of 30 shows for draws 0 to
     * 29, about 30 percent of calls. A rate of 0 or below never shows and 100 or more always does.
     * A null or non-numeric value throws NumberFormatException and gives false.
     */
    public boolean shouldShowDownloadNativeAd(Context context) {
        String value = CacheStore.getString(context, "config_info", "download_native_ad_rate");
        int show ;

        boolean shouldShow = false;

        Random rand = new Random();

        int i = rand.nextInt(100);

        try {
            show = Integer.valueOf(value);
            if (i < show)  shouldShow= true;
            return shouldShow;

        } catch (NumberFormatException e){
            return false;
        }
    }


    public String getPhotoSelectBannerAdStyle(Context context) {

        String value = CacheStore.getString(context, "config_info", "photo_select_banner_ad_style");
        if (value == null || value.length() <= 0) {
            value = "0";
        }
        return value;
    }

    /**
     * Any parse failure, such as "yes" or a number beyond int range, is caught and yields 0.
     */
    public int getWatermarkShow(Context context) {
        int ret = 0;
        String value = CacheStore.getString(context, "config_info", "watermaker_show");
        if (value != null && value.length() > 0) {
            try {
                ret = Integer.valueOf(value);
            } catch (Throwable e) {
                ret = 0;
            }
        }
        return ret;
    }


    public int getDownloadAdRate(Context context) {
        int rate = 0;
        String value = CacheStore.getString(context, "config_info", "download_ad_rate");
         if (value != null && value.length() > 0) {
            try {
                rate = Integer.valueOf(value);
            } catch (Throwable e) {
                rate = 0;
            }
        }
        return rate;
    }

    @Override
    public void onAdConfigLoaded() {

    }

    @Override
    public void onAdConfigFailed() {

    }
}
