/*
 * Timing input for PingPongInterpolator: current time, start time and period length. period
 * divides a long, so it must be nonzero.
 */
package org.ixvoro.slideshow.animation;

public class PingPongState extends Interpolator2.Samples {

    public long time;

    public long start;

    public long period;

    public PingPongState(long time, long start, long period) {
        this.time = time;
        this.start = start;
        this.period = period;
    }
}
