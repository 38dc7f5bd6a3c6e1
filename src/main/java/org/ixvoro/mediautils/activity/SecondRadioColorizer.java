/*
 * Posted when the watched radio button is unchecked. It swaps FirstRadioColorizer's two text
 * colors so the second button gets the color the first one had, and skips any null button.
 */
package org.ixvoro.mediautils.activity;

class SecondRadioColorizer implements Runnable {
    final RadioCheckedListener2 owner;

    SecondRadioColorizer(final RadioCheckedListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.firstButton != null) {
            owner.firstButton.setTextColor(0xFF9A9A9A);
        }
        if (owner.secondButton != null) {
            owner.secondButton.setTextColor(0xFFFF774E);
        }
    }
}
