/*
 * Runnable that rebuilds the repository's theme list off the caller's thread and passes it to the
 * given callback.
 */
package org.ixvoro.slideshow.homeflow.theme;

class ThemeListTask implements Runnable {
   final ThemeRepository repository;
   final ThemeRepository.ThemeListCallback callback;
   ThemeListTask(ThemeRepository repository, ThemeRepository.ThemeListCallback callback) {
      this.repository = repository;
      this.callback = callback;
   }
   
   @Override
   public void run() {
      repository.refreshThemes(callback);
   }
}
