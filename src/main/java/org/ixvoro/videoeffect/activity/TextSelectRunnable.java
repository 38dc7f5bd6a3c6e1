/*
 * Runs when the text button becomes selected, hiding every panel through hideAllPanels before it
 * calls showTextPanel.
 */
package org.ixvoro.videoeffect.activity;

class TextSelectRunnable implements Runnable {
    final TextClickListener owner;

    @Override // java.lang.Runnable
    public void run() {
        this.owner.activity.hideAllPanels();
        this.owner.activity.showTextPanel();
    }

    TextSelectRunnable(TextClickListener textClickListener) {
        this.owner = textClickListener;
    }
}
