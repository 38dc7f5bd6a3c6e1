/*
 * Posted when the watched radio button becomes checked. It gives the first button one text color
 * and the second another, the reverse of SecondRadioColorizer, and skips any null button.
 */
package org.ixvoro.mediautils.activity;

class FirstRadioColorizer implements Runnable {
    final RadioCheckedListener2 owner;

    FirstRadioColorizer(final RadioCheckedListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.firstButton != null) {
            owner.firstButton.setTextColor(0xFFFF774E);
        }
        if (owner.secondButton != null) {
            owner.secondButton.setTextColor(0xFF9A9A9A);
        }
    }
}
