/*
 * Runnable posted 500 ms after RateDialog builds its views; it starts the hand hint.
 */
package org.ixvoro.rate;

class RateHandAnimTask implements Runnable {
    final RateDialog dialog;

    RateHandAnimTask(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.animateRateHand();
    }
}
