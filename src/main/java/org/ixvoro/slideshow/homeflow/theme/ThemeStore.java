/*
 * Keeps a list of theme folder names in CacheStore, newest first, and uses it to move those themes
 * to the front of a list. addToStore runs when a theme download completes, and applyStoreOrder
 * reorders the caller's list in place.
 */
package org.ixvoro.slideshow.homeflow.theme;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.ixvoro.slideshow.theme.ThemeItem;
import org.ixvoro.slideshow.useless.homeflow.IHomeFlowTheme;
import org.ixvoro.sys.marker.CacheStore;
import org.json.JSONArray;
import org.json.JSONException;

public class ThemeStore implements IHomeFlowTheme {
   private ThemeStore() {
   }
   
   private static ThemeStore instance;
   
   public static ThemeStore getInstance() {
      if (instance == null) {
         synchronized (ThemeStore.class) {
            if (instance == null) {
               instance = new ThemeStore();
            }
         }
      }
      return instance;
   }
   
   public void writeStore(Context context, String data) {
      CacheStore.putValue(context, "sp_theme_store", "key_theme_store", data);
   }
   
   public void addToStore(Context context, String id) {
      String result = CacheStore.getValue(context, "sp_theme_store", "key_theme_store");
      // With nothing stored yet, only an empty array is written, and the id is not added on this
      // call.
      if (TextUtils.isEmpty(result)) {
         JSONArray jsonArray = new JSONArray();
         writeStore(context, jsonArray.toString());
         return;
      }
      try {
         JSONArray jsonArray = new JSONArray(result);
         // The new id goes first, followed by the stored ones; duplicates are kept, so stored
         // ["a","b"] plus "a" becomes ["a","a","b"]. Any exception leaves the store unchanged.
         List<String> idList = new ArrayList<>();
         idList.add(id);
         for (int i = 0; i < jsonArray.length(); i++) {
            idList.add(jsonArray.getString(i));
         }
         JSONArray array = new JSONArray(idList);
         
         writeStore(context, array.toString());
      } catch (Exception e) {
      }
   }
   
   public void applyStoreOrder(Context ctx, List<ThemeItem> themeList) {
      String order = CacheStore.getValue(ctx, "sp_theme_store", "key_theme_store");
      if (TextUtils.isEmpty(order)) {
         return;
      }
      try {
         JSONArray array = new JSONArray(order);
         // A stored list longer than themeList is skipped, so every index i below is a valid swap
         // position.
         if (array.length() > themeList.size()) {
            return;
         }
         // Walking the stored names from last to first swaps each match into slot i; with list
         // [x,y,z] and stored ["z","x"], x first swaps into slot 1 to give [y,x,z], then z swaps
         // into slot 0 to give [z,x,y].
         for (int i =  array.length() - 1; i >= 0; i--) {
            String dirPath = array.getString(i);
            for (int j = 0; j < themeList.size(); j++) {
               ThemeItem item = themeList.get(j);
               if (item.dirPath.equals(dirPath)) {  //found
                  Collections.swap(themeList,i,j);
                  break;
               }
            }
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }
   
   @Override
   public void ihfa() {
   
   }
   
   @Override
   public void ihfb() {
   
   }
   
   @Override
   public void ihfc() {
   
   }
   
   @Override
   public void ihfta() {
   
   }
   
   @Override
   public void ihftb() {
   
   }
   
   @Override
   public void ihftc() {
   
   }
}
