/*
 * Runs on a repeat tap of the selected text button, letting handleBottomMode act on bottomMode 2.
 */
package org.ixvoro.videoeffect.activity;

class TextToggleRunnable implements Runnable {
    final TextClickListener owner;

    @Override // java.lang.Runnable
    public void run() {
        this.owner.activity.handleBottomMode();
    }

    TextToggleRunnable(TextClickListener textClickListener) {
        this.owner = textClickListener;
    }
}
