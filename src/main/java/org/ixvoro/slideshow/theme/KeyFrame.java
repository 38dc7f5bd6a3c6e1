package org.ixvoro.slideshow.theme;

import java.util.List;

import org.ixvoro.slideshow.useless.ITheme;

/**
 * One step of a theme animation. A filter step runs its value from startValue to endValue over
 * duration ms, optionally with its own layer images; a photo step (the six-value form) runs the
 * photo's scale from startScale to endScale and its offset, as a fraction of the frame, from
 * (startX, startY) to (endX, endY).
 */
public class KeyFrame implements ITheme {
    public float startValue = 0.0f;
    public float endValue = 0.0f;
    // ms; a step that sets none lasts one second
    public int duration = 1000;
    public List<LayerSource> layers = null;

    /**
     * These defaults leave a photo still and at full size: scaleAt gives 1, and xAt and yAt give
     * 0, for any t.
     */
    public float startScale = 1.0f;
    public float endScale = 1.0f;
    public float startX = 0.0f;
    public float startY = 0.0f;
    public float endX = 0.0f;
    public float endY = 0.0f;

    public KeyFrame() {
    }

    /**
     * The filter fields keep their defaults, so a photo step has value 0 and lasts 1000 ms.
     */
    public KeyFrame(float startScale, float endScale, float startX, float startY, float endX, float endY) {
        this.startScale = startScale;
        this.endScale = endScale;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    /**
     * The filter value at fraction t (0..1) of this step.
     */
    public float valueAt(float t) {
        // Example: start 0, end 15 and t 0.5 give 7.5. A t of 1.3 gives 15, since t is clamped
        // first.
        return startValue + (endValue - startValue) * clamp(t);
    }

    public float scaleAt(float t) {
        return startScale + (endScale - startScale) * clamp(t);
    }

    public float xAt(float t) {
        return startX + (endX - startX) * clamp(t);
    }

    public float yAt(float t) {
        return startY + (endY - startY) * clamp(t);
    }

    /**
     * NaN passes through unchanged, because both comparisons are false for it.
     */
    private static float clamp(float t) {
        return t < 0 ? 0 : (t > 1 ? 1 : t);
    }

    @Override
    public void ita() {
    }

    @Override
    public void itb() {
    }

    @Override
    public void itc() {
    }
}
