/*
 * Runnable posted when the second option is chosen. It swaps the two text colours used by
 * SelectFirstRadioRunnable and skips null buttons.
 */
package org.ixvoro.mediautils.activity;

class SelectSecondRadioRunnable implements Runnable {
   final RadioCheckedListener host;

   SelectSecondRadioRunnable(RadioCheckedListener host) {
      this.host = host;
   }

   @Override
   public void run() {
      if (this.host.firstButton != null) {
         this.host.firstButton.setTextColor(-6645094);
      }

      if (this.host.secondButton != null) {
         this.host.secondButton.setTextColor(-34994);
      }
   }
}
