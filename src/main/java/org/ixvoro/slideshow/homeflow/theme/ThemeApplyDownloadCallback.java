/*
 * Relays repository download events to the DownloadDialog: progress is rescaled for the dialog,
 * errors show a cancel button and a toast, and completion after a cancel removes the theme's
 * files.
 */
package org.ixvoro.slideshow.homeflow.theme;

import android.content.Context;
import android.widget.Toast;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.slideshow.download.DownloadDialog;
import org.ixvoro.slideshow.theme.ThemeItem;

final class ThemeApplyDownloadCallback implements ThemeRepository.ThemeProgressCallback {
   final DownloadDialog dialog;
   final ThemeRepository repository;
   final ThemeItem theme;
   final Context context;
   ThemeApplyDownloadCallback(DownloadDialog dialog, ThemeRepository repository, ThemeItem theme, Context context) {
      this.dialog = dialog;
      this.repository = repository;
      this.theme = theme;
      this.context = context;
   }
   
   @Override
   public void onProgress(int progress, int max) {
      if (dialog != null) {
         // The long math keeps progress * 30 from overflowing int; for example 50 of 100 gives 15.
         dialog.updateProgress((int) ((long) progress * 30 / max));
      }
   }
   
   @Override
   public void error() {
      dialog.showCancelButton(0);
      ToastCompat.showText(context,"data error",Toast.LENGTH_SHORT);
   }
   
   @Override
   public void onComplete() {
      // selectTheme schedules removeSelectedTheme, which deletes this theme's zip and folder, so a
      // download that finishes after a cancel is discarded.
      if (dialog.isCancelled()) {
         repository.selectTheme(theme.name);
      }
   }
}
