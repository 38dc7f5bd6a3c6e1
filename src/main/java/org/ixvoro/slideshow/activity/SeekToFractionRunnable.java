/*
 * Seeks the slide show to a fraction of its duration, with the product truncated to an int.
 */
package org.ixvoro.slideshow.activity;

class SeekToFractionRunnable implements Runnable {
    final SlideShowEffectListener holder;
    final float fraction;

    SeekToFractionRunnable(SlideShowEffectListener holder, float fraction) {
        this.holder = holder;
        this.fraction = fraction;
    }

    @Override
    public void run() {
        // For example, fraction 0.25 with duration 10000 gives position 2500, and fraction 0
        // always seeks to the start.
        int progress = (int) (fraction * holder.activity.slideView.getDuration());
        holder.activity.slideView.seekTo(progress);
    }
}
