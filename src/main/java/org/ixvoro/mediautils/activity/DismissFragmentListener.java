/*
 * Click handler that dismisses a select dialog fragment with dismissAllowingStateLoss, so the
 * dismissal can still run after the host activity has saved its state.
 */
package org.ixvoro.mediautils.activity;

import android.view.View;

import org.ixvoro.videoeffect.ui.SelectDialogFragment;

class DismissFragmentListener implements View.OnClickListener {
   final VideoToAudioActivity activity;
   final SelectDialogFragment dialog;

   DismissFragmentListener(VideoToAudioActivity activity, SelectDialogFragment dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismissAllowingStateLoss();
   }
}
