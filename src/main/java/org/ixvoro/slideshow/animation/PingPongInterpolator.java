/*
 * Alternates between a PingPongState's first two samples by elapsed periods; missing, empty or
 * other data gives 0.
 */
package org.ixvoro.slideshow.animation;

public class PingPongInterpolator extends Interpolator2 {

    @Override
    public float getValue() {
        if (data != null && data.samples != null && data.samples.length > 0 && data instanceof PingPongState) {
            if (data.samples.length == 1) {
                return data.samples[0];
            }
            // Switches between the first and second sample once per elapsed period
            int segment = (int) ((((PingPongState) data).time - ((PingPongState) data).start) / ((PingPongState) data).period) % 2;
            // E.g. start 0, period 500, time 1200 gives 2 % 2 = 0; a time before start gives -1,
            // which falls through to 0.
            if (segment == 0 || segment == 1) {
                return data.samples[segment];
            }
        }
        return 0;
    }
}
