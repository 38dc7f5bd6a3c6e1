package org.ixvoro.slideshow.homeflow.theme;

/**
 * Runs removeSelectedTheme on the FileCache executor.
 */
class ThemeRefreshTask implements Runnable {
   final ThemeRepository repository;
   
   ThemeRefreshTask(ThemeRepository repository) {
      this.repository = repository;
   }
   
   @Override
   public void run() {
      repository.removeSelectedTheme();
   }
}
