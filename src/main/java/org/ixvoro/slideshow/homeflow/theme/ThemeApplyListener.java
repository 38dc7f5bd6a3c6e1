/*
 * Handles the dialog's outcome: onDone forwards the result to the caller's callback, and cancel
 * discards the theme's downloaded files once progress has reached the threshold.
 */
package org.ixvoro.slideshow.homeflow.theme;

import org.ixvoro.slideshow.download.DownloadDialog;
import org.ixvoro.slideshow.theme.ThemeItem;

final class ThemeApplyListener implements DownloadDialog.DownloadListener {
   final ThemeApplier.ThemeApplyCallback callback;
   final DownloadDialog dialog;
   final ThemeRepository repository;
   final ThemeItem theme;
   ThemeApplyListener(ThemeApplier.ThemeApplyCallback callback, DownloadDialog dialog, ThemeRepository repository, ThemeItem theme) {
      this.callback = callback;
      this.dialog = dialog;
      this.repository = repository;
      this.theme = theme;
   }
   
   @Override
   public void onDone(boolean bool) {
      if (callback!=null){
         callback.onResult(bool);
      }
   }
   
   @Override
   public void cancel(boolean cancelled) {
      // Below ThemeApplier.cancelThreshold a cancel does nothing here; at or above it,
      // cancel(true) calls selectTheme, which deletes the theme's zip and folder.
      if (dialog.getProgress() < ThemeApplier.cancelThreshold){
         return;
      }
      if (cancelled) {
         repository.selectTheme(theme.name);
      }
   }
}
