package org.ixvoro.math.vector;

/**
 * Projection matrices for the particle scenes.
 */
public class PerspectiveUtil {
    private PerspectiveUtil() {
    }

    /**
     * Fills m (column-major 4x4) with a perspective projection: vertical field of view in degrees,
     * width/height aspect, and the near and far clipping distances.
     */
    public static void perspective(float[] m, float yFovInDegrees, float aspect, float n, float f) {
        final float angleInRadians = (float) (yFovInDegrees * Math.PI / 180.0);
        // a is the cotangent of half the field of view: 90 degrees gives 1, 60 about 1.732.
        final float a = (float) (1.0 / Math.tan(angleInRadians / 2.0));
        m[0] = a / aspect;
        m[1] = 0f;
        m[2] = 0f;
        m[3] = 0f;
        m[4] = 0f;
        m[5] = a;
        m[6] = 0f;
        m[7] = 0f;
        m[8] = 0f;
        m[9] = 0f;
        // After the divide by w, z from -n to -f maps to -1..1; n must differ from f.
        m[10] = -((f + n) / (f - n));
        // w takes -z, which gives the perspective divide.
        m[11] = -1f;
        m[12] = 0f;
        m[13] = 0f;
        m[14] = -((2f * f * n) / (f - n));
        m[15] = 0f;
    }
}
