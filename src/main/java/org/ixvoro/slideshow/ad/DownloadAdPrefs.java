/*
 * Persists ad ids and the ad profile JSON under keys of the "fa_sp" store in CacheStore; the
 * download_native value is what AdmobAdProfile parses.
 */
package org.ixvoro.slideshow.ad;

import android.content.Context;
import android.text.TextUtils;

import org.ixvoro.sys.marker.CacheStore;

public class DownloadAdPrefs {
    /**
     * No getter here for back_id or share_native_id, so reading them means asking CacheStore for
     * the same store and key.
     */
    public static void saveBackId(Context context, String id) {
        // A null context or an empty id is ignored, leaving any stored value in place.
        if(context==null || TextUtils.isEmpty(id))return;
        CacheStore.putString(context,"fa_sp","back_id",id);
    }
    public static void saveBanner(Context context,String id){
        if(context==null || TextUtils.isEmpty(id))return;
        CacheStore.putString(context,"fa_sp","banner",id);
    }
    public static void saveDownloadNative(Context context,String id){
        if(context==null || TextUtils.isEmpty(id))return;
        CacheStore.putString(context,"fa_sp","download_native",id);
    }
    public static void saveShareNativeId(Context context,String id){
        if(context==null || TextUtils.isEmpty(id))return;
        CacheStore.putString(context,"fa_sp","share_native_id",id);
    }
    public static String getBanner(Context context){
        return CacheStore.getString(context,"fa_sp","banner");
    }
    public static String getDownloadNative(Context context){
        return CacheStore.getString(context,"fa_sp","download_native");
    }
}
