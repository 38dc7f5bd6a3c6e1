/*
 * Click handler that only dismisses its dialog; its onClick never uses the activity reference it
 * stores.
 */
package org.ixvoro.mediautils.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
   final VideoToAudioActivity activity;
   final Dialog dialog;

   DismissDialogListener(VideoToAudioActivity activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
   }
}
