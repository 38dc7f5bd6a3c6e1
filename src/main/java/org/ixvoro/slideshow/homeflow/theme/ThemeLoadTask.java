/*
 * Runnable used by ThemeManager.loadAsync to run fetchThemes on the shared executor, so the file
 * reads and the Firebase request setup stay off the caller's thread.
 */
package org.ixvoro.slideshow.homeflow.theme;

import android.content.Context;

class ThemeLoadTask implements Runnable {
   final ThemeManager manager;
   final Context context;
   final ThemeManager.ThemeLoadCallback callback;
   ThemeLoadTask(ThemeManager manager, Context context, ThemeManager.ThemeLoadCallback callback) {
      this.manager = manager;
      this.context = context;
      this.callback = callback;
   }
   
   @Override
   public void run() {
      manager.fetchThemes(context, callback);
   }
   
   
}
