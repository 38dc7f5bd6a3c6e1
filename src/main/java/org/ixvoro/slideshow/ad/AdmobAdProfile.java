/*
 * Holds per-screen ad settings, each with admob_id, fb_id and rate values, parsed with fastjson
 * from the JSON string that DownloadAdPrefs saves. getInstance parses once and keeps the result in
 * a static field; while nothing is saved it returns null and retries the parse on the next call.
 */
package org.ixvoro.slideshow.ad;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class AdmobAdProfile implements Serializable {
    DownloadAd gif;
    DownloadAd share;
    DownloadAd sticker;
    DownloadAd music;
    DownloadAd theme;
    DownloadAd effect;
    DownloadAd hometop;
    DownloadAd hometrigger;
    /**
     * Stays null until a saved non-empty string parses; once set, a newly saved profile is not
     * read again in this process.
     */
    private static AdmobAdProfile instance;
    private static void loadProfile(Context context) {
        String s = DownloadAdPrefs.getDownloadNative(context);
        if (s == null || s.length() <= 0) return;
        // fastjson fills the package-private fields through the setters; a key missing from the
        // JSON leaves its field null, or 0 for rate.
        instance = JSON.parseObject(s, AdmobAdProfile.class);
    }

    public static AdmobAdProfile getInstance(Context context) {
        if (instance == null)
            loadProfile(context);
        return instance;
    }

    public DownloadAd getEffect() {
        return effect;
    }

    public DownloadAd getGif() {
        return gif;
    }

    public DownloadAd getHometop() {
        return hometop;
    }

    public DownloadAd getHometrigger() {
        return hometrigger;
    }

    public DownloadAd getMusic() {
        return music;
    }

    public DownloadAd getShare() {
        return share;
    }

    public DownloadAd getSticker() {
        return sticker;
    }

    public DownloadAd getTheme() {
        return theme;
    }

    public void setEffect(DownloadAd effect) {
        this.effect = effect;
    }

    public void setGif(DownloadAd gif) {
        this.gif = gif;
    }

    public void setHometop(DownloadAd hometop) {
        this.hometop = hometop;
    }

    public void setHometrigger(DownloadAd hometrigger) {
        this.hometrigger = hometrigger;
    }

    public void setMusic(DownloadAd music) {
        this.music = music;
    }

    public void setShare(DownloadAd shareNative) {
        this.share = shareNative;
    }

    public void setSticker(DownloadAd sticker) {
        this.sticker = sticker;
    }

    public void setTheme(DownloadAd theme) {
        this.theme = theme;
    }

    /**
     * Non-static inner class, so each instance is bound to an enclosing profile.
     */
    public class DownloadAd implements Serializable{
        String admob_id;
        String fb_id;
        int rate;

        public String getAdmob_id() {
            return admob_id;
        }
        public String getFb_id() {
            return fb_id;
        }
        public int getRate() {
            return rate;
        }

        public void setAdmob_id(String admob_id) {
            this.admob_id = admob_id;
        }

        public void setFb_id(String fb_id) {
            this.fb_id = fb_id;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }
    }
}
