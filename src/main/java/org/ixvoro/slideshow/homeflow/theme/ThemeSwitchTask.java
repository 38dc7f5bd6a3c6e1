package org.ixvoro.slideshow.homeflow.theme;

/**
 * Main-thread step after unzipping. It finishes only when the image download has already set
 * ready; otherwise it sets pending and ThemeImageDownloadListener finishes instead.
 */
class ThemeSwitchTask implements Runnable {
   final ThemeDownloadStartTask startTask;
   
   ThemeSwitchTask(ThemeDownloadStartTask startTask) {
      this.startTask = startTask;
   }
   
   @Override
   public void run() {
      // Clearing both flags means only one of the two completion paths reports onComplete.
      if (startTask.job.job.repository.ready) {
         startTask.job.job.repository.pending = false;
         startTask.job.job.repository.ready = false;
         startTask.job.job.repository.onThemesChanged();
         ThemeStore.getInstance().addToStore(startTask.job.job.context, startTask.job.job.theme.dirPath);
         if (startTask.job.job.callback!=null && !startTask.job.job.repository.paused) {
            startTask.job.job.callback.onComplete();
         }
         
      } else {
         startTask.job.job.repository.pending = true;
      }
   }
}
