package org.ixvoro.slideshow.homeflow.theme;

import org.ixvoro.slideshow.homeflow.ImageDownloader;
import org.ixvoro.slideshow.homeflow.TaskExecutors;

/**
 * Listener for the zip download. It forwards progress unless paused, and when the zip is done it
 * starts the unzip.
 */
class ThemeDownloadListener extends ImageDownloader.DefaultDownloadListener {
   final ThemeDownloadJob job;
   final String zipPath;
   final String dirPath;
   ThemeDownloadListener(ThemeDownloadJob job, String zipPath, String dirPath) {
      this.job = job;
      this.zipPath = zipPath;
      this.dirPath = dirPath;
   }
   
   @Override
   public void onProgress(int progress, int max) {
      if (job.callback!=null && !job.repository.paused) {
         job.callback.onProgress(progress,max);
      }
   }
   
   @Override
   public void onComplete() {
      TaskExecutors.getExecutor().execute(new ThemeDownloadStartTask(this));
   }
}
