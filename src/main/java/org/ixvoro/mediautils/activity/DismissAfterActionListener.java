/*
 * Click handler that, on each click, starts the activity's preview first and then dismisses the
 * dialog it was given.
 */
package org.ixvoro.mediautils.activity;

import android.app.Dialog;
import android.view.View;

class DismissAfterActionListener implements View.OnClickListener {
   final VideoToAudioActivity activity;
   final Dialog dialog;

   DismissAfterActionListener(VideoToAudioActivity activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.activity.startPreview();
      this.dialog.dismiss();
   }
}
