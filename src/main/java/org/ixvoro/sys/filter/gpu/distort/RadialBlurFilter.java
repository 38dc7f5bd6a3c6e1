/*
 * Gives PointDistortFilter a GLSL body that blurs along the line from each pixel toward center;
 * the defaults are the image middle, intensity 1 and radius 0.2.
 */
package org.ixvoro.sys.filter.gpu.distort;

import android.graphics.PointF;

/**
 * Zoom blur: each pixel outside the radius is averaged along the line towards the centre, the
 * farther out the longer the line (intensity scales the length).
 */
public class RadialBlurFilter extends PointDistortFilter {
    /**
     * amount is 0 at radius and reaches 1 at dist 1. With radius 0.2 and dist 0.6 it is 0.5, so
     * each of the 10 samples steps 1% of the way to center. The max keeps radius 1 from dividing
     * by zero.
     */
    private static final String BODY = "" +
            "    highp float amount = intensity * mask * clamp((dist - radius) / max(1.0 - radius, 0.0001), 0.0, 1.0);\n" +
            "    highp vec2 stepDir = (center - uv) * amount * 0.02;\n" +
            "    mediump vec4 sum = vec4(0.0);\n" +
            "    for (int k = 0; k < 10; k++) {\n" +
            "        sum += texture2D(inputImageTexture, uv + stepDir * float(k));\n" +
            "    }\n" +
            "    gl_FragColor = sum / 10.0;\n";

    public RadialBlurFilter() {
        this(new PointF(0.5f, 0.5f), 1.0f, 0.2f);
    }

    public RadialBlurFilter(PointF center, float intensity, float radius) {
        super(shader(BODY), center, intensity, radius);
    }
}
