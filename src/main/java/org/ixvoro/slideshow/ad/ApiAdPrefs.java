/*
 * Stores and reads three JSON strings, for theme, home slide and video slide, under separate keys
 * of the "fapi_sp" store in CacheStore.
 */
package org.ixvoro.slideshow.ad;

import android.content.Context;
import android.text.TextUtils;

import org.ixvoro.sys.marker.CacheStore;

public class ApiAdPrefs {

    public static void saveTheme(Context context, String json){
        // A null context and null or empty JSON are dropped, so a saved value is never overwritten
        // with an empty one.
        if(context==null || TextUtils.isEmpty(json))return;
        CacheStore.putString(context,"fapi_sp","theme",json);
    }
    public static void saveHomeSlide(Context context, String json){
        if(context==null || TextUtils.isEmpty(json))return;
        CacheStore.putString(context,"fapi_sp","homeslide",json);
    }
    public static void saveVideoSlide(Context context, String json){
        if(context==null || TextUtils.isEmpty(json))return;
        CacheStore.putString(context,"fapi_sp","videoslide",json);
    }
    public static String getTheme(Context context){
        return CacheStore.getString(context,"fapi_sp","theme");
    }
    public static String getHomeSlide(Context context){
        return CacheStore.getString(context,"fapi_sp","homeslide");
    }
    public static String getVideoSlide(Context context){
        return CacheStore.getString(context,"fapi_sp","videoslide");
    }
}
