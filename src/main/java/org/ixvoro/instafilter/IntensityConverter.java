/*
 * Scales a percent linearly into a float range: percentToRange(50) = (2 - 0) * 50 / 100 + 0 = 1.0.
 * Nothing clamps the input, so 150 gives 3.0.
 */
package org.ixvoro.instafilter;

public class IntensityConverter implements Tag {
    public static float percentToRange(int percent) {
        return scaleValue(percent, 0f, 2f);
    }

    /**
     * 将0~100的百分比线性映射到[min, max]区间
     */
    public static float scaleValue(int action, float min, float max) {
        return ((max - min) * action) / 100F + min;
    }
}
