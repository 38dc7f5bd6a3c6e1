/*
 * Both curves treat end as the change added to start, so the output runs from start at time 0 to
 * start + end at time equal to duration.
 */
package it.sephiroth.android.library.easing;

/**
 * Cubic easing curves: ease-out and ease-in-out.
 */
public class CubicEasing implements Easing {
    @Override
    public double easeOut(double time, double start, double end, double duration) {
        // Here t = time/duration - 1, so halfway gives t = -0.5 and end*0.875 + start.
        return end * ((time = time / duration - 1) * time * time + 1) + start;
    }

    @Override
    public double easeInOut(double time, double start, double end, double duration) {
        // Time is rescaled to 0..2; the first half rises cubically (t = 0.5 gives end/16 + start),
        // and the second half shifts t by -2 to mirror it.
        if ((time /= duration / 2) < 1) return end / 2 * time * time * time + start;
        return end / 2 * ((time -= 2) * time * time + 2) + start;
    }

    @Override
    public void onEaseStart() {

    }

    @Override
    public void onEaseStep() {

    }

    @Override
    public void onEaseEnd() {

    }
}
