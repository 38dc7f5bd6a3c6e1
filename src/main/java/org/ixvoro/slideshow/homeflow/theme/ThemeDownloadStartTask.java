/*
 * Unpacks the downloaded zip into the theme folder on the worker thread, then hands off to
 * ThemeSwitchTask on the main thread, where the completion flags are read and set.
 */
package org.ixvoro.slideshow.homeflow.theme;

import org.ixvoro.sys.zip.ZipExtractor;
import org.ixvoro.slideshow.homeflow.TaskExecutors;

class ThemeDownloadStartTask implements Runnable {
   final ThemeDownloadListener job;
   
   ThemeDownloadStartTask(ThemeDownloadListener job) {
      this.job = job;
   }
   
   @Override
   public void run() {
      ZipExtractor.unzip(job.zipPath, job.dirPath);
      TaskExecutors.MainThreadExecutor.getInstance().execute(new ThemeSwitchTask(this));
   }
}
