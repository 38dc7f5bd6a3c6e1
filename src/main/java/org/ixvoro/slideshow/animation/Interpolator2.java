/*
 * Base for interpolators that derive a single float from a Samples object, which is supplied
 * through setData before getValue is read.
 */
package org.ixvoro.slideshow.animation;

public abstract class Interpolator2 {

    protected Samples data;

    public void setData(Samples data) {
        this.data = data;
    }

    public abstract float getValue();

    public static class Samples {

        public float[] samples;

        public void setSamples(float[] samples) {
            this.samples = samples;
        }
    }
}
