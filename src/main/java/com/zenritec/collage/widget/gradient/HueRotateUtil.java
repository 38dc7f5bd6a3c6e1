/*
 * Builds color filters that rotate hue: createHueFilter starts from an identity ColorMatrix and
 * has applyHueRotation compose the rotation onto it.
 */
package com.zenritec.collage.widget.gradient;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class HueRotateUtil {

    public static ColorFilter createHueFilter(float value) {
        ColorMatrix cm = new ColorMatrix();
        applyHueRotation(cm, value);


        return new ColorMatrixColorFilter(cm);
    }

    // rotates the hue by the given angle in degrees, clamped to [-180, 180]
    public static void applyHueRotation(ColorMatrix matrix, float value) {
        // Angles outside the range are pinned: for example, 270 becomes 180 and -200 becomes -180.
        value = clamp(value, 180);


        // Converts degrees to radians, so 90 becomes about 1.571; a zero angle returns early and
        // leaves the matrix as it was.
        value = (value / 180 * ((float) Math.PI));
        if (value == 0) {
            return;
        }
        float cosVal = ((float) (Math.cos(value)));
        float sinVal = ((float) (Math.sin(value)));
        // Red, green and blue weights used in every row; at 180 degrees cos is -1 and sin is about
        // 0, so the first entry is 0.213 - 0.787 = -0.574.
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        // A 4x5 matrix: the alpha row passes alpha through, and every offset column is 0.
        float[] mat = new float[] {
                lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG),
                lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0, 0,
                lumR + cosVal * (-lumR) + sinVal * (0.143f), lumG + cosVal * (1 - lumG) + sinVal * (0.140f),
                lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0, 0,
                lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * (lumG),
                lumB + cosVal * (1 - lumB) + sinVal * (lumB), 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1
        };


        // postConcat applies this rotation after whatever the matrix already does.
        matrix.postConcat(new ColorMatrix(mat));

    }

    /**
     * Limits value to the range from -limit to limit.
     */
    protected static float clamp(float value, float limit) {
        return Math.min(limit, Math.max(-limit, value));
    }
}
