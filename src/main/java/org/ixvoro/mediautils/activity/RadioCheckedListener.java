/*
 * Checked-change listener for a pair of format radio buttons. A checked event sets saveAsMp3 to
 * false and an unchecked one sets it to true. In either case a saved result whose format no longer
 * matches the choice is marked unsaved. The text recolouring is then posted to the activity's
 * handler.
 */
package org.ixvoro.mediautils.activity;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class RadioCheckedListener implements CompoundButton.OnCheckedChangeListener {
   final VideoToAudioActivity activity;
   final RadioButton firstButton;
   final RadioButton secondButton;

   RadioCheckedListener(VideoToAudioActivity activity, RadioButton firstButton, RadioButton secondButton) {
      this.activity = activity;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
   }

   @Override
   public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
      if (checked) {
         // A result that was saved as MP3 no longer matches once the non-MP3 option is chosen.
         if (this.activity.isSavedResult && this.activity.convertParam != null && this.activity.convertParam.isSaveAsMp3) {
            this.activity.isSavedResult = false;
         }

         this.activity.saveAsMp3 = false;
         this.activity.handler.post(new SelectFirstRadioRunnable(this));
      } else {
         this.activity.saveAsMp3 = true;
         // Likewise, a non-MP3 saved result stops matching once MP3 is chosen.
         if (this.activity.isSavedResult && this.activity.convertParam != null && !this.activity.convertParam.isSaveAsMp3) {
            this.activity.isSavedResult = false;
         }

         this.activity.handler.post(new SelectSecondRadioRunnable(this));
      }

   }
}
