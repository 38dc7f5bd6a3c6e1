/*
 * Writes the scrubbed position as mm:ss into the current-time label. For example, a position of
 * 125000 ms gives 2 minutes and 5 seconds, shown as 02:05.
 */
package org.ixvoro.mediautils.activity;

class TimeLabelUpdater implements Runnable {
    final SeekBarListener owner;

    TimeLabelUpdater(final SeekBarListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.currentTimeView.setText(String.format("%02d:%02d",
                (owner.activity.position / 1000 / 60), (owner.activity.position / 1000) % 60));
    }
}
