/*
 * Entry point for applying a theme: apply shows the download dialog with the theme's preview
 * image, attaches the listener that reports the outcome, and starts the repository download whose
 * progress and errors flow back into the same dialog. The ThemeApplyCallback result arrives later
 * through ThemeApplyListener.onDone, not from apply.
 */
package org.ixvoro.slideshow.homeflow.theme;

import android.content.Context;
import android.view.View;

import org.ixvoro.slideshow.download.DownloadDialog;
import org.ixvoro.slideshow.theme.ThemeItem;
import org.ixvoro.slideshow.useless.homeflow.IHomeFlowTheme;

public class ThemeApplier implements IHomeFlowTheme {
   
   /**
    * Progress value below which ThemeApplyListener ignores a dialog cancel; it equals the 30-step
    * scale ThemeApplyDownloadCallback feeds to the dialog.
    */
   public static int cancelThreshold = 30;
   
   public static void apply(DownloadDialog dialog, ThemeItem theme, ThemeRepository repository, Context context, ThemeApplyCallback callback,
      View adView) {
      
      // A null theme, repository or context returns before the dialog is shown, so the callback is
      // never called.
      if (theme == null) {
         return;
      }
      
      if (repository == null) {
         return;
      }
      
      if (context == null) {
         return;
      }
      
      dialog.setImage(theme.path, null);
      if (adView != null) {
         dialog.addAdView(adView);
      }
      dialog.setListener(new ThemeApplyListener(callback, dialog, repository, theme));
      dialog.show();
      repository.downloadTheme(context, theme, new ThemeApplyDownloadCallback(dialog, repository, theme, context));
   }
   
   
   
   @Override
   public void ihfa() {
   }
   
   @Override
   public void ihfb() {
   
   }
   
   @Override
   public void ihfc() {
   
   }
   
   @Override
   public void ihfta() {
   
   }
   
   @Override
   public void ihftb() {
   
   }
   
   @Override
   public void ihftc() {
   
   }
   
   
   
   public interface ThemeApplyCallback {
      void onResult(boolean success);
   }
}
