package org.ixvoro.slideshow.homeflow.theme;

import org.ixvoro.slideshow.homeflow.ImageDownloader;

/**
 * Listener for the preview image download. It finishes the job only when the zip has already been
 * unpacked (pending); otherwise it sets ready for ThemeSwitchTask.
 */
class ThemeImageDownloadListener extends ImageDownloader.DefaultDownloadListener {
   final ThemeDownloadJob job;
   ThemeImageDownloadListener(ThemeDownloadJob job) {
      this.job = job;
   }
   
   @Override
   public void onComplete() {
      job.repository.ready = true;
      if (job.repository.pending) {
         job.repository.pending = false;
         job.repository.ready = false;
         job.repository.onThemesChanged();
         ThemeStore.getInstance().addToStore(job.context, job.theme.dirPath);
         if (job.callback!=null && !job.repository.paused) {
            job.callback.onComplete();
         }
      }
   }
}
