/*
 * Runnable that advances a RoundedRectProgressBar by one step and reschedules itself every 30 ms
 * until progress reaches 70. If the target is already 100 or more on that tick, progress jumps to
 * 100; each tick requests a redraw.
 */
package org.ixvoro.slideshow.sticker.online;

class ProgressTicker implements Runnable {
    final RoundedRectProgressBar bar;
    ProgressTicker(RoundedRectProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        this.bar.progress++;
        if (this.bar.progress < 70) {
            this.bar.handler.postDelayed(this.bar.progressTicker, 30);
        }
        if (this.bar.progress >= 70 && this.bar.targetProgress >= 100) {
            this.bar.progress = 100;
        }
        this.bar.postInvalidate();
    }
}
