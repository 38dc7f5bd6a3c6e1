/*
 * Main-thread runnable that reports a failed zip download to the job's progress callback, when one
 * is set.
 */
package org.ixvoro.slideshow.homeflow.theme;

class ThemeErrorTask implements Runnable {
   final ThemeDownloadJob job;
   
   ThemeErrorTask(ThemeDownloadJob job) {
      this.job = job;
   }
   
   @Override
   public void run() {
      if (job.callback!=null) {
         job.callback.error();
      }
   }
}
