/*
 * Loads the theme catalogue: fetchThemes reuses a cached theme.json while it is fresh and
 * otherwise downloads it from Firebase Storage, and parseThemes turns the JSON into sorted
 * ThemeItem objects held by a singleton. Freshness is a timestamp and a max age that saveExpiry
 * writes to SharedPreferences and isExpired reads. ThemeRepository reads the parsed list through
 * getThemes, and loadAsync runs the whole fetch on the shared executor.
 */
package org.ixvoro.slideshow.homeflow.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.ixvoro.slideshow.ad.ApiAdPrefs;
import org.ixvoro.slideshow.homeflow.HomeConstants;
import org.ixvoro.slideshow.homeflow.TaskExecutors;
import org.ixvoro.slideshow.theme.ThemeItem;
import org.ixvoro.slideshow.useless.homeflow.IHomeFlowTheme;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeManager implements IHomeFlowTheme {
   
   private static ThemeManager instance;
   
   private List<ThemeItem> parsedThemes = new ArrayList<>();
   /**
    * parseThemes clears and refills this list in place, so callers holding the list from getThemes
    * see each new parse.
    */
   private List<ThemeItem> themes = new ArrayList<>();
   
   public boolean isDirty() {
      return dirty;
   }
   
   
   public static ThemeManager getInstance() {
      
      // Created lazily under the class lock and checked again inside it, so two racing first calls
      // still build one instance.
      if (instance == null) {
         synchronized (ThemeManager.class) {
            if (instance == null) {
               instance = new ThemeManager();
            }
         }
      }
      return instance;
   }
   
   private ThemeManager() {
   }
   
   public List<ThemeItem> getThemes() {
      return themes;
   }
   
   
   
   void fetchThemes(final Context context, final ThemeLoadCallback callback) {
      
      try {
         // The json folder is created on demand so that the Firebase download has a place to write
         // theme.json.
         File rootDir = new File(HomeConstants.rootDir + context.getPackageName() + "/json/");
         
         if (!rootDir.exists()) {
            rootDir.mkdirs();
         }
         
         final File jsonFile = new File(rootDir, "theme.json");
         
         final String theme = ApiAdPrefs.getTheme(context);
         
         // && binds before ||: the cache is used when it is fresh and present, or whenever no
         // remote path is set; in the second case a missing file returns with no callback at all.
         if (!isExpired(context, "key_theme_expires") && jsonFile.exists() || TextUtils.isEmpty(theme)) {
            
            if (jsonFile.exists()) {
               parseThemes(readFile(jsonFile), context, callback);
            }
            
            return;
         }
         
         // The string from ApiAdPrefs is used as a Storage reference path; the success listener
         // parses the new file, and the failure listener falls back to any cached file or reports
         // error().
         FileDownloadTask task = FirebaseStorage.getInstance().getReference(theme).getFile(jsonFile);
         
         task.addOnSuccessListener(new ThemeFileSuccessListener(this, context, jsonFile, callback));
         task.addOnFailureListener(new ThemeFileFailureListener(this,jsonFile, context, callback));
         
      } catch (Exception e) {
         // An exception here is only printed, so the callback is never told.
         e.printStackTrace();
      }
   }
   public String readFile(File jsonFile) {
      InputStreamReader inputStreamReader = null;
      BufferedReader reader = null;
      // A failed read returns whatever was read so far, possibly empty but never null; each line
      // gets a trailing newline.
      StringBuilder stringBuilder = new StringBuilder("");
      try {
         
         inputStreamReader = new InputStreamReader(new FileInputStream(jsonFile), "utf-8");
         reader = new BufferedReader(inputStreamReader);
         String line = null;
         while ((line = reader.readLine()) != null) {
            stringBuilder.append(line).append("\n");
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         if (inputStreamReader != null) {
            try {
               inputStreamReader.close();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }
      return stringBuilder.toString();
   }
   public boolean isExpired(Context ctx, String key) {
      // Stored as key + "_now" and key + "_max_age"; a missing max age (-1) means expired. Saved
      // at time T with 604800000, the entry is expired once the current time reaches T +
      // 604800000.
      final SharedPreferences prefs = ctx.getSharedPreferences("net_api_max_age", android.content.Context.MODE_PRIVATE);
      final long storedTs = prefs.getLong(key + "_now", -1);
      final long maxAge = prefs.getLong(key + "_max_age", -1);
      if (maxAge == -1) {
         return true;
      } else {
         return (storedTs + maxAge) <= System.currentTimeMillis();
      }
   }
   
   public void saveExpiry(Context ctx, String key, long maxAge) {
      final SharedPreferences prefs = ctx.getSharedPreferences("net_api_max_age", android.content.Context.MODE_PRIVATE);
      final SharedPreferences.Editor edit = prefs.edit();
      edit.putLong(key + "_now", System.currentTimeMillis());
      edit.putLong(key + "_max_age", maxAge);
      // commit writes synchronously, so the new expiry is stored before the file is parsed.
      edit.commit();
   }
   

   
   void parseThemes(String jsonStr, Context context, ThemeLoadCallback callback) {
      // This branch and every catch block pass -1 for key_theme_expires to
      // HomeConstants.saveMaxAge before calling error().
      if(jsonStr == null){
         HomeConstants consts = new HomeConstants(context);
         consts.saveMaxAge(context, "key_theme_expires", -1);
         if (callback!=null) {
            callback.error();
         }
         return;
      }
      // Because the list is cleared first, a status other than 1 gives onLoaded an empty list, and
      // an exception partway through leaves only the items parsed so far.
      themes.clear();
      try {
         JSONObject jsonObject = new JSONObject(jsonStr);
         int status = jsonObject.getInt("status");
         if (status == 1) {
            JSONArray dataArr = jsonObject.getJSONArray("data");
            // Each data entry holds a conf array, and the conf entries of every data entry are
            // flattened into one list.
            for (int i = 0; i < dataArr.length(); i++) {
               JSONObject item = dataArr.getJSONObject(i);
               JSONArray confArr = item.getJSONArray("conf");
               for (int j = 0; j < confArr.length(); j++) {
                  JSONObject subItem = confArr.getJSONObject(j);
                  ThemeItem themeItem = new ThemeItem();
                  // Missing or null fields become "" or -1; a missing material object throws and
                  // ends in error().
                  themeItem.name = getStringOrEmpty(subItem, "uniqid");
                  themeItem.index = getIntOrDefault(subItem, "sort_num");
                  themeItem.resId = getIntOrDefault(subItem, "is_rec");
                  themeItem.order = getIntOrDefault(subItem, "position");
                  JSONObject material = subItem.getJSONObject("material");
                  themeItem.dirPath = getStringOrEmpty(material, "name");
                  themeItem.fileName = getStringOrEmpty(material, "icon");
                  themeItem.path = getStringOrEmpty(material, "image");
                  themeItem.packageName = getStringOrEmpty(material, "data_zip");
                  themes.add(themeItem);
               }
            }
            // Collections.sort is stable, so themes with equal sort_num keep their JSON order.
            Collections.sort(themes, new ThemeSortComparator(this));
         }
         
         if (callback != null) {
            callback.onLoaded(themes);
         }
         
      } catch (JSONException e) {
         // All three catch blocks do the same thing: print, pass the expiry reset and report
         // error().
         e.printStackTrace();
         HomeConstants consts = new HomeConstants(context);
         consts.saveMaxAge(context, "key_theme_expires", -1);
         if (callback != null) {
            callback.error();
         }
      } catch (Exception e) {
            e.printStackTrace();
            HomeConstants consts = new HomeConstants(context);
            consts.saveMaxAge(context, "key_theme_expires", -1);
         if (callback != null) {
            callback.error();
         }
       }catch (Throwable e) {
         e.printStackTrace();
         HomeConstants consts = new HomeConstants(context);
         consts.saveMaxAge(context, "key_theme_expires", -1);
         if (callback != null) {
            callback.error();
         }
      }
      
   }
   
   private String getStringOrEmpty(JSONObject object, String name) throws JSONException {
      // isNull is true for an absent key as well as for a JSON null.
      return object.isNull(name) ? "" : object.getString(name);
   }
   
   private int getIntOrDefault(JSONObject object, String name) throws JSONException {
      return object.isNull(name) ? -1 : object.getInt(name);
   }
   
   public interface ThemeLoadCallback {
      void onLoaded(List<ThemeItem> themes);
      void error();
   }
   
   public void loadAsync(ThemeLoadCallback callback, Context context) {
      // The callback may then fire on the executor thread, or later from the Storage task
      // listeners when a download was needed.
      TaskExecutors.getExecutor().execute(new ThemeLoadTask(this, context, callback));
   }
   
   private boolean dirty = false;
   
   /**
    * Flips dirty on each call; the context is not read.
    */
   public void toggleDirty(Context context) {
      this.dirty = !dirty;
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
