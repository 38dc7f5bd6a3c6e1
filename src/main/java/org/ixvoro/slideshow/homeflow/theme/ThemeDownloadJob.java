/*
 * Background job that fetches a theme's zip and its preview image into the repository's theme
 * folder. The zip path finishes through ThemeDownloadListener, ThemeDownloadStartTask and
 * ThemeSwitchTask, the image through ThemeImageDownloadListener, and the repository's pending and
 * ready flags let whichever finishes second report completion. Zip failures are posted to the main
 * thread as a ThemeErrorTask.
 */
package org.ixvoro.slideshow.homeflow.theme;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import org.ixvoro.slideshow.homeflow.FileCache;
import org.ixvoro.slideshow.homeflow.ImageDownloader;
import org.ixvoro.slideshow.homeflow.TaskExecutors;
import org.ixvoro.slideshow.theme.ThemeItem;

class ThemeDownloadJob implements Runnable {
   final ThemeRepository repository;
   final ThemeItem theme;
   final ImageDownloader downloader;
   final ThemeRepository.ThemeProgressCallback callback;
   final Context context;
   ThemeDownloadJob(ThemeRepository repository, ThemeItem theme, ImageDownloader downloader, ThemeRepository.ThemeProgressCallback callback, Context context) {
      this.repository = repository;
      this.theme = theme;
      this.downloader = downloader;
      this.callback = callback;
      this.context = context;
   }
   
   @Override
   public void run() {
      // Without a zip URL or an icon URL the job returns and no callback is called.
      if (TextUtils.isEmpty(theme.packageName) || TextUtils.isEmpty(theme.fileName)) {
         return;
      }
      
      try {
         
         // For dirPath "aurora", the zip is saved as themeDir + "aurora_zip" and unpacked into
         // themeDir + "aurora".
         String zipName =  theme.dirPath + "_zip";
         final String zipPath = repository.themeDir + zipName;
         final String dirPath = repository.themeDir +  theme.dirPath;
         if (!isInThemeDir(zipPath) || !isInThemeDir(dirPath)) {
            throw new IOException("invalid theme path: " + theme.dirPath);
         }
         
         downloader.download(theme.packageName, zipPath, new ThemeDownloadListener(this,zipPath,dirPath));
         
      } catch (Exception e) {
         TaskExecutors.MainThreadExecutor.getInstance().execute(new ThemeErrorTask(this));
      }
      
      // This step runs even when the zip step failed; image failures are only printed and never
      // reach the callback.
      try {
         final String imagePath = repository.themeDir +  FileCache.md5(theme.fileName);
         downloader.download(theme.fileName, imagePath, new ThemeImageDownloadListener(this));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
   
   private boolean isInThemeDir(String path) throws IOException {
      // Comparing canonical paths against the base plus a separator rejects names such as "../x"
      // and sibling folders that only share the prefix.
      String base = new File(repository.themeDir).getCanonicalPath() + File.separator;
      return new File(path).getCanonicalPath().startsWith(base);
   }
}
