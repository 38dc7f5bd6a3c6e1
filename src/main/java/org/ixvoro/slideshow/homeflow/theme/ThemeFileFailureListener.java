package org.ixvoro.slideshow.homeflow.theme;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;

import java.io.File;

/**
 * Fallback when the theme download fails: a previously cached theme.json is parsed instead, and
 * with no cached file the callback gets error().
 */
class ThemeFileFailureListener implements OnFailureListener {
   final ThemeManager manager;
   final File file;
   final Context context;
   final ThemeManager.ThemeLoadCallback callback;
   ThemeFileFailureListener(ThemeManager manager, File file, Context context, ThemeManager.ThemeLoadCallback callback) {
      this.manager = manager;
      this.file = file;
      this.context = context;
      this.callback = callback;
   }
   
   @Override
   public void onFailure(Exception e) {
      // A failed download may leave no file, so parsing is skipped and the callback gets error().
      if (file.exists()) {
         manager.parseThemes(manager.readFile(file), context, callback);
      } else if (callback != null) {
         callback.error();
      }
   }
   
   
}
