/*
 * Checked-change listener whose callback has an empty body, so every change to the button's
 * checked state is ignored.
 */
package org.ixvoro.mediautils.activity;

import android.widget.CompoundButton;

class EmptyCheckedListener implements CompoundButton.OnCheckedChangeListener {
   final VideoToAudioActivity activity;

   EmptyCheckedListener(VideoToAudioActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
   }
}
