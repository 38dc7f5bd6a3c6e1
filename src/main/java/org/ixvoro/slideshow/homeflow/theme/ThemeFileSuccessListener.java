/*
 * Runs once the remote theme list has been saved to the local file: it stamps a fresh expiry, then
 * parses the file into ThemeManager's list.
 */
package org.ixvoro.slideshow.homeflow.theme;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;

class ThemeFileSuccessListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
   final ThemeManager manager;
   final Context context;
   final File file;
   final ThemeManager.ThemeLoadCallback callback;
   ThemeFileSuccessListener(ThemeManager manager, Context context, File file, ThemeManager.ThemeLoadCallback callback) {
      this.manager = manager;
      this.context = context;
      this.file = file;
      this.callback = callback;
   }
   
   @Override
   public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
      // cache the downloaded file for one week
      manager.saveExpiry(context, "key_theme_expires", 604800000L);
      // 604800000 ms is 7 × 24 × 3600 × 1000; until that span passes, fetchThemes reads this file
      // instead of downloading it again.
      manager.parseThemes(manager.readFile(file), context, callback);
   }
   
   
}
