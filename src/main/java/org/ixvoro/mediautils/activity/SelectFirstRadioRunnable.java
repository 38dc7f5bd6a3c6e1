/*
 * Runnable posted when the first option is chosen. It gives each button the colour
 * SelectSecondRadioRunnable gives the other, and skips null buttons.
 */
package org.ixvoro.mediautils.activity;

class SelectFirstRadioRunnable implements Runnable {
   final RadioCheckedListener host;

   SelectFirstRadioRunnable(RadioCheckedListener host) {
      this.host = host;
   }

   @Override
   public void run() {
      if (this.host.firstButton != null) {
         this.host.firstButton.setTextColor(-34994);
      }

      if (this.host.secondButton != null) {
         this.host.secondButton.setTextColor(-6645094);
      }
   }
}
