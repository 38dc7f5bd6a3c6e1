/*
 * Input for KeyframeInterpolator: key times, a current time and a start-to-end span, with samples
 * set separately through setSamples.
 */
package org.ixvoro.slideshow.animation;

public class KeyframeState extends Interpolator2.Samples {

    public float[] keys;

    public long time;

    public long end;

    public long start;

    public KeyframeState(float[] keys, long time, long end, long start) {
        this.keys = keys;
        this.time = time;
        this.end = end;
        this.start = start;
    }
}
