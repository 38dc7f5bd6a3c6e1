/*
 * Owns the themes kept on external storage and the download, listing and deletion steps around
 * them. refreshThemes builds its list from ThemeManager's parsed themes, downloadTheme starts a
 * ThemeDownloadJob, and selectTheme records a theme name and schedules removal of that theme's zip
 * and folder. themeDir is the same folder that is handed to FileCache.
 */
package org.ixvoro.slideshow.homeflow.theme;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.homeflow.FileCache;
import org.ixvoro.slideshow.homeflow.ImageDownloader;
import org.ixvoro.slideshow.homeflow.TaskExecutors;
import org.ixvoro.slideshow.theme.ThemeItem;
import org.ixvoro.slideshow.useless.homeflow.IHomeFlowTheme;

/**
 * Tracks themes on external storage under ROOT_DIR/<package>/theme/. The pending, ready and paused
 * flags coordinate the zip and image completion paths: pending is set once the zip is unpacked and
 * ready once the image is in, both on the main thread.
 */
public class ThemeRepository extends FileCache implements IHomeFlowTheme {
   private List<ThemeItem> themes = new ArrayList<>();
   
   public final static String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.framecraft/";
   
   /**
    * Ends with a separator, so file names are appended to it directly.
    */
   String themeDir;
   
   boolean pending = false;
   
   boolean ready = false;
   
   /**
    * While true, the download listeners drop progress and completion calls to the
    * ThemeProgressCallback.
    */
   boolean paused = false;
   
   public ThemeRepository(Context context) {
      super(context, new File(ROOT_DIR + context.getPackageName() + "/theme/"), "theme.config");
      themeDir =ROOT_DIR + context.getPackageName() + "/theme/";
   }
   
   /**
    * Name of the theme whose files removeSelectedTheme deletes; only selectTheme sets it.
    */
   private String selectedId;
   
   protected void removeSelectedTheme() {
      // Refreshing first means only themes currently listed (downloaded, or with resId above zero)
      // can be found and removed.
      refreshThemes(null);
      for(int i=0; i<themes.size(); i++){
         if(!TextUtils.isEmpty(selectedId) && selectedId.equals(themes.get(i).name)){
            ThemeItem item = themes.remove(i);
            // A match with no zip URL is dropped from the list, but no files are touched.
            if (TextUtils.isEmpty(item.packageName)){
               return;
            }
            String zipName =  item.dirPath + "_zip";   
            String dirPath = item.dirPath;
            if (TextUtils.isEmpty(zipName) || TextUtils.isEmpty(dirPath)){
               return;
            }
            File zipFile = new File(themeDir + zipName);
            File dirFile = new File(themeDir + dirPath);
            // Both paths must resolve inside themeDir, so a dirPath such as "../x" deletes
            // nothing.
            if (!isInThemeDir(zipFile) || !isInThemeDir(dirFile)) {
               return;
            }
            deleteRecursive(zipFile);
            deleteRecursive(dirFile);
            break;
         }
      }
   }
    
   public String  getThemeDir() {
      return themeDir;
   }
   
   private boolean isInThemeDir(File file) {
      try {
         // The trailing separator stops a sibling folder like "theme2" from passing as inside
         // "theme"; an IOException counts as outside.
         String base = new File(themeDir).getCanonicalPath() + File.separator;
         return file.getCanonicalPath().startsWith(base);
      } catch (IOException e) {
         return false;
      }
   }
   
   public void selectTheme(String selectedId) {
      if (selectedId == null || TextUtils.isEmpty(selectedId)) {
         return;
      }
      this.selectedId = selectedId;
      // The deletion runs on the executor inherited from FileCache, so this returns before any
      // file is removed.
      executor.execute(new ThemeRefreshTask(this));
   }
   
   public void loadThemesAsync(ThemeListCallback callback) {
      TaskExecutors.getExecutor().execute(new ThemeListTask(this,callback));
   }
   
   public void downloadTheme( Context context, ThemeItem theme, ThemeProgressCallback callback) {
      if (theme==null){ return; }
      ImageDownloader downloader = new ImageDownloader();
      // Each call gets a new downloader that caches into the same folder as themeDir.
      downloader.setCacheDir(ROOT_DIR + context.getPackageName() + "/theme/");
      TaskExecutors.getExecutor().execute(new ThemeDownloadJob(this,theme,downloader, callback, context));      
   }
   public void onThemesChanged() {
   
   }
   /**
    * The list handed to the callback is this repository's own list, which the next refresh clears
    * and refills.
    */
   public void refreshThemes( ThemeListCallback callback) {
      this.themes.clear();
      List<ThemeItem> fetchedThemes = ThemeManager.getInstance().getThemes();
      for (ThemeItem item : fetchedThemes) {
         if (isDownloaded(item)) {  // downloaded
            item.onSdCard = true;
            themes.add(item);
         } else {
            // A theme that is not on disk stays listed only when resId, which parseThemes fills
            // from is_rec, is above zero; it is then marked onSdCard false.
            if (item.resId > 0) {
               item.onSdCard = false;
               themes.add(item);
            }   
         }
      }
      if (callback != null) {
         callback.onLoaded(themes);
      }
   }
   
   
   public boolean isDownloaded(ThemeItem item){
      if (item == null) {
         return false;
      }
      if (TextUtils.isEmpty(item.packageName)){
         return false;
      }
      // zipName is never empty because of the suffix, so the check rests on dirPath; for "aurora",
      // both themeDir + "aurora_zip" and themeDir + "aurora" must exist.
      String zipName =  item.dirPath + "_zip";
      String dirPath = item.dirPath;
      if(!TextUtils.isEmpty(zipName) && !TextUtils.isEmpty(dirPath)){
         File zipFile =  new File(themeDir + zipName);
         File dirFile = new File(themeDir + dirPath);
         if (zipFile.exists() && dirFile.exists()){
            return true;
         }   
      }
      return false;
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
   

   
   public interface ThemeListCallback {
      void onLoaded(List<ThemeItem> themes);
   }
   
   public interface ThemeProgressCallback {
      void onProgress(int progress, int max);
      void onComplete();
      void error();
   }
   
   
}
