/*
 * Click handler that asks the activity to show an ad, finishes the activity, and then dismisses
 * the select dialog fragment, allowing state loss.
 */
package org.ixvoro.mediautils.activity;

import android.view.View;

import org.ixvoro.videoeffect.ui.SelectDialogFragment;

class FinishAndDismissListener implements View.OnClickListener {
   final VideoToAudioActivity activity;
   final SelectDialogFragment dialog;

   FinishAndDismissListener(VideoToAudioActivity activity, SelectDialogFragment dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      // If showAd throws any exception or error, the catches still finish the activity, and the
      // dismissal below runs after either path.
      try {
         this.activity.showAd();
         if (!this.activity.isFinishing()) {
            this.activity.finish();
         }
      } catch (Exception e) {
         this.activity.finish();
      } catch (Throwable t) {
         this.activity.finish();
      }

      this.dialog.dismissAllowingStateLoss();
   }
}
